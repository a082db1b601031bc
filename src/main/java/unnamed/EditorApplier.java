package unnamed;

import android.content.SharedPreferences;

public final class EditorApplier {
    /**
     * Writes the editor's changes in memory at once and to disk in the background.
     */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}

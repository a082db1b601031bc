package unnamed;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

/**
 * Walks a preference hierarchy depth-first and reports each preference with its position and depth
 * to an updater. Nested PreferenceScreens are reported but their children are not visited.
 */
public final class PreferenceTreeWalker {
    public static final PreferenceTreeWalker INSTANCE = new PreferenceTreeWalker();
    public static final String stateKey = PreferenceTreeWalker.class.getName() + ".psk";

    public static final void walkPreferences(@NonNull PreferenceTreeUpdater updater, @NonNull PreferenceGroup parent, int level) {
        final int count = parent.getPreferenceCount();
        for (int index = 0; index < count; ++index) {
            final Preference preference = parent.getPreference(index);
            // Pre-order: a group is reported before its children. For example, a category at index
            // 0 with two children at level 0 gives calls (category, 0, 0), (child, 0, 1), (child,
            // 1, 1).
            updater.invoke(preference, index, level);
            // A PreferenceScreen is itself a PreferenceGroup, so it has to be excluded explicitly
            // to stop the descent at nested screens.
            if (preference instanceof PreferenceGroup && !(preference instanceof PreferenceScreen)) {
                walkPreferences(updater, (PreferenceGroup) preference, 1 + level);
            }
        }
    }

}

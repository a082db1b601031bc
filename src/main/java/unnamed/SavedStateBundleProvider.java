package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.savedstate.SavedStateRegistry;

/**
 * Saved-state provider that builds its Bundle from either a FragmentActivity or a FragmentManager,
 * depending on kind.
 */
public final class SavedStateBundleProvider implements SavedStateRegistry.SavedStateProvider {
    /**
     * 0 selects the FragmentActivity path; any other value selects the FragmentManager path.
     */
    public final int kind;
    public final Object owner;

    public SavedStateBundleProvider(int kind, @NonNull Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @NonNull
    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0:
                return FragmentActivity.鱵((FragmentActivity) owner);
            default:
                // The owner must really be a FragmentManager here, or the cast throws a
                // ClassCastException when the state is saved.
                return ((FragmentManager) owner).躣();
        }
    }
}

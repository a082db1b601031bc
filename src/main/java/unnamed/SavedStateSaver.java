/*
 * Saved-state provider that delegates to the handle's own savedStateProvider. Both switch branches
 * run the same call, so type does not affect the Bundle returned.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {
    /**
     * Picks a branch in saveState.
     */
    public final int type;
    public final SavedStateHandle handle;

    public SavedStateSaver(SavedStateHandle savedStateHandle, int i) {
        this.type = i;
        this.handle = savedStateHandle;
    }

    @Override
    public final Bundle saveState() {
        int i = this.type;
        SavedStateHandle savedStateHandle = this.handle;
        switch (i) {
            case 0:
                return savedStateHandle.savedStateProvider().saveState();
            default:
                return savedStateHandle.savedStateProvider().saveState();
        }
    }
}

/*
 * Lifecycle observer that lets the SavedStateRegistry save state only between ON_START and
 * ON_STOP. It allows saving on start and disallows it on stop; every other event leaves the flag
 * as it was.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateObserver implements LifecycleEventObserver {
    public final SavedStateRegistry registry;

    public SavedStateObserver(
            SavedStateRegistry savedStateRegistry) {
        this.registry = savedStateRegistry;
    }

    @Override
    public final void onStateChanged(
            LifecycleOwner savedStateRegistryOwner,
            Lifecycle.Event event) {

        if (event == Lifecycle.Event.ON_START) {
            this.registry.setAllowingSavingState$savedstate_release(true);
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.registry.setAllowingSavingState$savedstate_release(false);
        }
    }
}

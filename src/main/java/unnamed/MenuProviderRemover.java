/*
 * A lifecycle observer that removes one menu provider from its menu host when the observed owner
 * is destroyed, so the provider does not outlive that lifecycle.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class MenuProviderRemover implements LifecycleEventObserver {
    public final MenuHostHelper menuHost;
    public final MenuProvider menuProvider;

    public MenuProviderRemover(
            MenuHostHelper menuHost,
            MenuProvider menuProvider) {
        this.menuHost = menuHost;
        this.menuProvider = menuProvider;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Every other lifecycle event is ignored; removal happens only on ON_DESTROY.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.menuHost.removeMenuProvider(this.menuProvider);
        }
    }
}

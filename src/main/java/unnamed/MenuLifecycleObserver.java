package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class MenuLifecycleObserver implements LifecycleEventObserver {
    public final Lifecycle.State minState;
    public final MenuHostHelper menuHost;
    public final MenuProvider menuProvider;

    public MenuLifecycleObserver(MenuHostHelper menuHost, Lifecycle.State minState, MenuProvider menuProvider) {
        this.menuHost = menuHost;
        this.minState = minState;
        this.menuProvider = menuProvider;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        MenuHostHelper helper = menuHost;
        int ordinal = minState.ordinal();
        Lifecycle.Event evt = null;
        // Lifecycle.State ordinals 2, 3 and 4 are CREATED, STARTED and RESUMED. The event that
        // reaches minState adds the provider.
        Lifecycle.Event expectedEvent = ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? null : Lifecycle.Event.ON_RESUME : Lifecycle.Event.ON_START : Lifecycle.Event.ON_CREATE;
        MenuProvider provider = menuProvider;
        // Every add or remove runs the helper's invalidate callback so the menu is rebuilt (the
        // helper's own add and remove: its provider list and callback are private).
        if (event == expectedEvent) {
            helper.addMenuProvider(provider);
        } else {
            // ON_DESTROY always removes the provider through the helper, whatever minState is.
            if (event == Lifecycle.Event.ON_DESTROY) {
                helper.removeMenuProvider(provider);
            } else {
                // The down-event that leaves minState (ON_DESTROY, ON_STOP or ON_PAUSE) removes
                // it and registers it again, so the next rise to minState adds it back. For
                // DESTROYED or INITIALIZED, no event matches.
                ordinal = minState.ordinal();
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            evt = Lifecycle.Event.ON_PAUSE;
                        }
                    } else {
                        evt = Lifecycle.Event.ON_STOP;
                    }
                } else {
                    evt = Lifecycle.Event.ON_DESTROY;
                }

                if (event == evt) {
                    helper.removeMenuProvider(provider);
                    helper.addMenuProvider(provider, source, minState);
                }
            }
        }
    }
}

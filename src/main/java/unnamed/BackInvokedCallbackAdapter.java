/*
 * Bridges the platform back callback to a stored Action, so each onBackInvoked call runs that
 * action once.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final Action callback;
    public BackInvokedCallbackAdapter(Action callback2) {
        this.callback = callback2;
    }
    public final void onBackInvoked() {
        Action action = this.callback;
        OnBackPressedDispatcher.Api33Impl ignore = OnBackPressedDispatcher.Api33Impl.INSTANCE;
        action.invoke();
    }
}

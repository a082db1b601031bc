package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

/**
 * Back-press callback of a window: the flag's isEnabled does the back action and tells whether it
 * consumed the press; a press it does not consume goes on to the next callback or the window.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final BooleanFlag handler;
    public final OnBackPressedDispatcher dispatcher;
    public final FragmentActivity activity;

    public BackCallback(boolean enabled, BooleanFlag handler, OnBackPressedDispatcher dispatcher, FragmentActivity activity) {
        super(enabled);
        this.handler = handler;
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (handler != null && handler.isEnabled()) {
            return;
        }
        setEnabled(false);
        try {
            dispatcher.onBackPressed();
        } finally {
            setEnabled(true);
        }
    }

    /** Takes back presses only while there is somewhere to go back to. */
    public void setCanGoBack(boolean canGoBack) {
        setEnabled(canGoBack);
    }
}

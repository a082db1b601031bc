package unnamed;

import androidx.activity.Cancellable;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Enables back-press handling while the snackbar is shown and unregisters it when the snackbar
 * goes away.
 */
public final class SnackbarBackCallback extends Snackbar.Callback {
    public final SnackbarAdjuster owner;
    public final OnBackPressedCallback backCallback;
    public final FragmentActivity activity;

    public SnackbarBackCallback(final SnackbarAdjuster owner, final BackCallback backCallback, final FragmentActivity activity) {
        this.owner = owner;
        this.backCallback = backCallback;
        this.activity = activity;
    }

    // Snackbar shown: enable back handling and register it once.
    @Override
    public final void onShown(Snackbar snackbar) {
        backCallback.setEnabled(true);
        // The callback is tied to the activity lifecycle. It is not added again while
        // owner.registered is set.
        if (!owner.registered) {
            activity.getOnBackPressedDispatcher().addCallback(activity, backCallback);
        }
    }

    // Snackbar gone: disable back handling and unregister it.
    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
        backCallback.setEnabled(false);
        // Removes the callback from the dispatcher; the flag is cleared so the next show
        // registers it again.
        backCallback.remove();
        owner.registered = false;
    }
}

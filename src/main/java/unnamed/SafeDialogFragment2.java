/*
 * A DialogFragment that absorbs exceptions from showing, starting and pausing, and that captures
 * the three buttons of an AlertDialog on its first start so subclasses can reach them. showSafely
 * resolves an activity from an activity or a fragment and shows the dialog only while
 * BaseSettings.isActivityAlive approves. show swallows framework failures in the same way.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SafeDialogFragment2 extends DialogFragment implements DialogInterface.OnShowListener {
    public Button positiveButton;
    public Button neutralButton;
    public Button negativeButton;

    /**
     * Set on the first onStart even when no dialog exists, so button capture is tried once per
     * instance.
     */
    public boolean buttonsBound = false;

    /**
     * A context that is neither a FragmentActivity nor a Fragment, or a fragment with no activity,
     * yields null without showing anything.
     */
    public static <T extends SafeDialogFragment2> T showSafely(final Object context, final T dialog, final String tag, final FragmentManager fragmentManager) {
        FragmentActivity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else if (context instanceof Fragment) {
            activity = ((Fragment) context).getActivity();
        }

        if (activity == null) {
            return null;
        } else if (BaseSettings.isActivityAlive(activity)) {
            // A throw from the unguarded show is swallowed and the dialog is still returned, so a
            // non-null result does not prove the dialog appeared.
            try {
                ((SafeDialogFragment2) dialog).showUnguarded(fragmentManager, tag);
            } catch (Exception ignored) {
            }
            return dialog;
        }
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onShow(DialogInterface dialog) {
    }

    @Override
    public void onStart() {
        try {
            // A failure in the superclass start is swallowed, and button capture still runs.
            super.onStart();
        } catch (Exception ignored) {
        }

        if (!buttonsBound) {
            buttonsBound = true;
            Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }

            // Both AndroidX and platform AlertDialogs are handled; any other dialog type leaves
            // the button fields null.
            if (dialog instanceof AlertDialog) {
                positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                neutralButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
            } else if (dialog instanceof android.app.AlertDialog) {
                positiveButton = ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                negativeButton = ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                neutralButton = ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
            }

            final View textView = dialog.findViewById(android.R.id.message);
            if (textView instanceof TextView) {
                final TextView txt = (TextView) textView;
            }

            dialog.isShowing();
        }
    }

    @Override
    public final void onPause() {
        try {
            // Any throwable from the superclass pause is swallowed.
            super.onPause();
        } catch (Throwable e) {
        }
    }

    public final void applyTheme(int theme, Bundle bundle) {
        // Runs DialogFragment.onCreate with the given bundle before any style change.
        super.onCreate(bundle);
        // A non-positive theme leaves style and theme untouched; only the bundle call runs.
        if (theme > 0) {
            setStyle(STYLE_NORMAL, theme);
        }
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            // Exceptions from the framework show are swallowed, leaving the caller to continue
            // without the dialog.
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    // Shows through DialogFragment directly, without this class's exception guard.
    private void showUnguarded(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}

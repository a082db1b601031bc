package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;

/**
 * dialog with ok button
 */
public class AlertDialogFragment2 extends MessageDialogFragment {

    public static final int DEFAULT_CODE = 0;

    /**
     * show dialog
     *
     * @param activity host activity, only a FragmentActivity shows the dialog
     * @param title    maybe null
     * @param msg      maybe null
     */
    public static void show(final Activity activity, final String title, final String msg) {
        // Other activities are ignored and no dialog is shown.
        if (activity instanceof FragmentActivity)
            findOrAdd((FragmentActivity) activity, title, msg, new AlertDialogFragment2());
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling reports -1 for the request key, and the OK button reports 1.
        sendResult(this, this.getTag(), -1);
        // The callback fragment is asked first. The activity gets onDismiss only when that
        // fragment is not a ConfirmListener.
        final var fragment = this.getTargetFragment();
        if (fragment instanceof MessageDialogFragment.ConfirmListener) { // Check if parent fragment implements the dialog callback
            ((MessageDialogFragment.ConfirmListener) fragment).onDismiss();
        } else {
            final FragmentActivity activity = this.getActivity(); // Check if activity implements the dialog callback
            if (activity instanceof MessageDialogFragment.ConfirmListener) {
                ((MessageDialogFragment.ConfirmListener) activity).onDismiss();
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // getArguments() must not be null here, or this throws NullPointerException.
        final CharSequence title = this.getArguments().getCharSequence(KEY_TITLE);
        final CharSequence message = this.getArguments().getCharSequence(KEY_MESSAGE);
        final var context = this.getActivity();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        // On click the result 1 is sent before onConfirm, with the same fragment-then-activity
        // order as onCancel. Only this button leads to onConfirm.
        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                sendResult(AlertDialogFragment2.this, AlertDialogFragment2.this.getTag(), 1);
                final var fragment = AlertDialogFragment2.this.getTargetFragment();
                if (fragment instanceof MessageDialogFragment.ConfirmListener) { // Check if parent fragment implements the dialog callback
                    ((MessageDialogFragment.ConfirmListener) fragment).onConfirm();
                } else {
                    final FragmentActivity activity = AlertDialogFragment2.this.getActivity(); // Check if activity implements the dialog callback
                    if (activity instanceof MessageDialogFragment.ConfirmListener) {
                        ((MessageDialogFragment.ConfirmListener) activity).onConfirm();
                    }
                }
            }
        });

        if (title != null) {
            dialogBuilder.setTitle(title);
        }
        return dialogBuilder.create();
    }

    /**
     * super.onCreate is not called, and the annotation stops lint flagging that. The theme and
     * saved state go to applyTheme instead.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        this.applyTheme(R.style.Theme_GAB_AlertDialog, savedInstanceState);
    }
}

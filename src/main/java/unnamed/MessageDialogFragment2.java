/*
 * Shows an alert dialog built from argument strings and turns its buttons and its cancellation
 * into notifications keyed by the fragment's tag. Each press first posts a result bundle under the
 * class name to the parent fragment manager, then calls a listener on the target fragment or, if
 * that fragment has none, on the activity. Arguments must be set before the dialog is created, and
 * any button whose label is empty or absent is left out.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Message dialog that reports each button press twice: as a result bundle through the parent fragment manager,
 * and as a callback on the target fragment or, failing that, the host activity.
 */
public class MessageDialogFragment2 extends SafeDialogFragment2 {

	/**
	 * Argument keys are prefixed with the class name; the title and message are read as
	 * CharSequence, the button labels as String.
	 */
	public static final String KEY_TITLE = TextHelper.concat(MessageDialogFragment2.class.getName(), ".t");
	public static final String KEY_MESSAGE = TextHelper.concat(MessageDialogFragment2.class.getName(), ".m");
	public static final String KEY_OK = TextHelper.concat(MessageDialogFragment2.class.getName(), ".ok");
	public static final String KEY_CANCEL = TextHelper.concat(MessageDialogFragment2.class.getName(), ".cancel");
	public static final String KEY_NEUTRAL = TextHelper.concat(MessageDialogFragment2.class.getName(), ".neutral");

	// button: -1 = cancelled, 1 = positive, 3 = neutral
	public static void sendResult(MessageDialogFragment2 obj, String tag, int button) {
		// Readers of the result get the tag under "tag" and the button code under "btn"; every
		// instance uses the class name as request key, so only the tag tells dialogs apart.
		Bundle b = new Bundle();
		b.putString("tag", tag);
		b.putInt("btn", button);
		obj.getParentFragmentManager().setFragmentResult(MessageDialogFragment2.class.getName(), b);
	}

	public interface OnDialogListener {
		void onPositive();
		void onCancelled();
	}

	public interface OnResultListener {
		void onPositive(String tag);
		void onCancelled();
	}

	public interface OnNeutralListener extends OnDialogListener {
		void onNeutral();
	}

	public interface OnNeutralResultListener extends OnResultListener {
		void onNeutral();
	}

	/**
	 * Dismissal by the back key or by touching outside the dialog is reported the same way as the
	 * cancel button.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		notifyCancelled();
	}

	/**
	 * Nothing is reported when the tag is null. The bundle goes out first, then at most one listener
	 * is called. OnResultListener is checked before OnDialogListener, so an object implementing
	 * both gets only the result form.
	 */
	public final void notifyCancelled() {
		if (null != getTag()) {
			sendResult(this, getTag(), -1);
			Fragment f = getTargetFragment();
			if (f instanceof OnResultListener) {
				((OnResultListener)f).onCancelled();
			} else if (f instanceof OnDialogListener) {
				((OnDialogListener)f).onCancelled();
			} else {
				FragmentActivity a = getActivity();
				if (a instanceof OnResultListener) {
					((OnResultListener)a).onCancelled();
				} else if (a instanceof OnDialogListener) {
					((OnDialogListener)a).onCancelled();
				}
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments() is used directly, so creating the dialog without arguments fails here.
		Bundle b = getArguments();
		final CharSequence title = b.getCharSequence(KEY_TITLE);
		final CharSequence message = b.getCharSequence(KEY_MESSAGE);
		final String btnOk = b.getString(KEY_OK);
		final String btnCancel = b.getString(KEY_CANCEL);
		final String btnNeutral = b.getString(KEY_NEUTRAL);

		final FragmentActivity activity = getActivity();
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);

		if (!TextUtils.isEmpty(btnOk)) {
			builder.setPositiveButton(btnOk, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// OnResultListener receives the tag and OnDialogListener does not; a target
					// fragment of any other type, or none, hands off to the activity.
					if (null != getTag()) {
						sendResult(MessageDialogFragment2.this, getTag(), 1);
						Fragment f = getTargetFragment();
						if (f instanceof OnResultListener) {
							((OnResultListener) f).onPositive(getTag());
						} else if (f instanceof OnDialogListener) {
							((OnDialogListener) f).onPositive();
						} else {
							FragmentActivity a = getActivity();
							if (a instanceof OnResultListener) {
								((OnResultListener) a).onPositive(getTag());
							} else if (a instanceof OnDialogListener) {
								((OnDialogListener) a).onPositive();
							}
						}
					}
				}
			});
		}

		if (!TextUtils.isEmpty(btnNeutral)) {
			builder.setNeutralButton(btnNeutral, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					if (null != getTag()) {
						// Only the neutral subinterfaces are called here; a listener that
						// implements just the base interfaces hears nothing, though the bundle
						// with code 3 is still sent.
						final int neutral_btn_id = 3;
						sendResult(MessageDialogFragment2.this, getTag(), neutral_btn_id);
						Fragment f = getTargetFragment();
						if (f instanceof OnNeutralResultListener) {
							((OnNeutralResultListener) f).onNeutral();
						} else if (f instanceof OnNeutralListener) {
							((OnNeutralListener) f).onNeutral();
						} else {
							FragmentActivity a = getActivity();
							if (a instanceof OnNeutralResultListener) {
								((OnNeutralResultListener) a).onNeutral();
							} else if (a instanceof OnNeutralListener) {
								((OnNeutralListener) a).onNeutral();
							}
						}
					}
				}
			});
		}

		if (!TextUtils.isEmpty(btnCancel)) {
			builder.setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					notifyCancelled();
				}
			});
		}

		// A null title leaves the dialog untitled, while an empty title is still passed to the
		// builder.
		if (null != title) {
			builder.setTitle(title);
		}

		return builder.create();
	}
}

/*
 * Shows one message dialog per dialog class and reports how it ended. Both the OK button and a
 * cancel post a fragment result, keyed by this class's name, that carries the tag and a button
 * code (1 or -1). Each then notifies a ConfirmListener, choosing the target fragment first and
 * otherwise the activity. findOrAdd reuses a dialog already attached under the same tag. Otherwise
 * it stores the title and message as arguments, which onCreateDialog reads back.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class MessageDialogFragment extends SafeDialogFragment2 {
	/**
	 * Argument keys are built from the class name; onCreateDialog reads the same two keys.
	 */
	public static final String KEY_TITLE = TextHelper.concat(MessageDialogFragment.class.getName(), ".t");
	public static final String KEY_MESSAGE = TextHelper.concat(MessageDialogFragment.class.getName(), ".m");
	
	public interface ConfirmListener {
		void onConfirm();
		void onDismiss();
	}
	
	/**
	 * The result key is always MessageDialogFragment's name, not a subclass's, so one listener on
	 * the parent FragmentManager receives every subclass's results and tells them apart by the
	 * tag.
	 */
	public static void sendResult(final MessageDialogFragment src, final String tag, final int type) {
		final Bundle b = new Bundle();
		b.putString("tag", tag);
		b.putInt("btn", type);
		src.getParentFragmentManager().setFragmentResult(MessageDialogFragment.class.getName(), b);
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends MessageDialogFragment> T findOrAdd(final Object host, final CharSequence title, final CharSequence message, final T dialog) {
		// The tag is the concrete class name, so each FragmentManager holds at most one dialog of
		// a class, and repeat calls return that one.
		final String tag = dialog.getClass().getName();
		final FragmentActivity activity;
		final Fragment fragment;
		if(host instanceof FragmentActivity) {
			activity = (FragmentActivity)host; fragment = null;
		} else if(host instanceof Fragment) {
			activity = null; fragment = (Fragment)host;
		} else
			return null;
		// An activity host uses its own manager, while a fragment host uses the manager that
		// contains it.
		final FragmentManager fm = (activity != null) ? activity.getSupportFragmentManager() : fragment.getParentFragmentManager();
		final Fragment df = fm.findFragmentByTag(tag);
		if(df != null) {
			// A fragment of another type under this tag yields null instead of a failed cast.
			return (df instanceof MessageDialogFragment) ? (T) df : null;
		} else {
			// Nothing is added while BaseActivity.IsWndInvalid reports the hosting activity.
			if(BaseActivity.IsWndInvalid((activity != null) ? activity : fragment.getActivity()))
				return null;
			final Bundle args = new Bundle();
			args.putCharSequence(KEY_TITLE, title);
			args.putCharSequence(KEY_MESSAGE, message);
			dialog.setArguments(args);
			return showSafely(host, dialog, tag, fm);
		}
	}
	
	public static void show(final Context context, final String title, final String message) {
	    // Contexts that are not a FragmentActivity are ignored, so nothing is shown.
	    if(context instanceof FragmentActivity) {
	       findOrAdd((FragmentActivity)context, title, message, new MessageDialogFragment()); 
	    }
	}
	
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final CharSequence sTitle = args.getCharSequence(KEY_TITLE);
		final CharSequence sMessage = args.getCharSequence(KEY_MESSAGE);
		final Context context = getActivity();
		// Only a positive button is added; a dialog dismissed without it ends through onCancel.
		final AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(sMessage).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				// The result is posted before any listener runs.
				MessageDialogFragment.sendResult(MessageDialogFragment.this, getTag(), 1);
				final Fragment target = getTargetFragment();
				// A target fragment that implements ConfirmListener takes precedence, and the
				// activity is then not notified.
				if (target instanceof ConfirmListener) {
					((ConfirmListener)target).onConfirm();
				} else {
					final FragmentActivity currActivity = getActivity();
					if (currActivity instanceof ConfirmListener) {
						((ConfirmListener)currActivity).onConfirm();
					}
				}
			}
		});
		// A null title leaves the dialog untitled.
		if (sTitle != null) {
			b.setTitle(sTitle);
		}
		return b.create();
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		sendResult(this, getTag(), -1);
		final Fragment target = getTargetFragment();
		if (target instanceof ConfirmListener) {
			((ConfirmListener)target).onDismiss();
		} else {
			final FragmentActivity currActivity = getActivity();
			if (currActivity instanceof ConfirmListener) {
				((ConfirmListener)currActivity).onDismiss();
			}
		}
	}
}

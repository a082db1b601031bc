/*
 * Base dialog fragment that wraps show and lifecycle calls in exception guards and runs a hook on
 * the first start if the dialog is already showing. showIfSafe finds an activity, checks that it
 * is alive, and shows the fragment under its own tag.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class SafeDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnShowListener {
    public boolean started = false;

    /**
     * Returns null when the first argument is neither an activity nor a fragment, when a fragment
     * has no activity, or when the activity fails the alive check; otherwise returns the given
     * fragment.
     */
    public static SafeDialogFragment showIfSafe(Object activityOrFragment, SafeDialogFragment dialogFragment, FragmentManager fm) {
        FragmentActivity fa;
        if (activityOrFragment instanceof FragmentActivity) {
            fa = (FragmentActivity) activityOrFragment;
        } else if (activityOrFragment instanceof Fragment) {
            fa = ((Fragment) activityOrFragment).getActivity();
        } else {
            return null;
        }
        if (null == fa) {
            return null;
        }
        if (BaseSettings.isActivityAlive(fa)) {
            try {
                // goes past the final override so the given tag is used
                ((SafeDialogFragment) dialogFragment).showWithTag(fm, "wt");
            } catch (Exception ignored) {}
            // The fragment is returned even when showing it threw.
            return dialogFragment;
        }
        return null;
    }

    @Override
    public final void onShow(DialogInterface di) {
    }

    @Override
    public final void onStart() {
        try {
            super.onStart();
        } catch (Exception ignored) {}

        // Nothing here clears the flag, so if the dialog is absent or not yet showing on the first
        // start, onDialogReady is skipped for good.
        if (!started) {
            started = true;

            Dialog cd = getDialog();
            if (null == cd) {
                return;
            }
            if (cd.isShowing()) {
                onDialogReady();
            }
        }
    }

    @Override
    public final void onPause() {
        try {
            super.onPause();
        } catch (Throwable ignored) {}
    }

    /**
     * Empty by default; subclasses override it to act once the dialog is showing.
     */
    public void onDialogReady() {

    }

    // the requested tag is ignored; a fixed one is always used
    @Override
    public final void show(FragmentManager fm, String ignored) {
        try {
            super.show(fm, "androidx.preference.PreferenceFragment.DIALOG");
        } catch (Exception ignored2) {}
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    private void showWithTag(FragmentManager fm, String tag) {
        super.show(fm, tag);
    }
}

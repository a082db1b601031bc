package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorsaza.gphone.aSpotCat.R;

abstract public class BaseDialogFragment2 extends SafeDialogFragment2 {

	/**
	 * Accepts a FragmentActivity or Fragment. Any other type is reported and returns false.
	 * Returns true only after show was called.
	 */
	public static boolean showSafely(Object oActivityOrFragment,
			BaseDialogFragment2 fragment, FragmentManager fragmentManager, String tag){
		FragmentActivity activity = null;
		if(oActivityOrFragment instanceof FragmentActivity){
			activity = (FragmentActivity)oActivityOrFragment;
		}else if(oActivityOrFragment instanceof Fragment){
			activity = ((Fragment)oActivityOrFragment).getActivity();
		}else{
			final String txt = "blBaseGgDlgFrg.show error, oActivityOrFragment=" +
					oActivityOrFragment.getClass().getName();
			BaseApplication.reportError(txt, new IllegalStateException(txt));
			return false;
		}

		// When there is no activity or it fails isActivityValid, the dialog is only logged and
		// false is returned.
		if(null != activity && BaseSettings.isActivityAlive(activity)){
			fragment.show(fragmentManager, tag);
			return true;
		}else{
			DebugLog.log(activity, "CanCommit() return false for " + fragment.getClass().getName() +
					" tag=" + tag);
			return false;
		}
	}

	@Override
	public void onStart(){
		super.onStart();
		boolean isAlertDialog = getDialog() instanceof AlertDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Always builds a SafeDialog from the activity and the theme.
		final Dialog result = new SafeDialog(getActivity(), getTheme());
		return result;
	}

	/**
	 * Calls super through applyTheme, with
	 * R.style.Theme_GAB_Dialog.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		applyTheme(R.style.Theme_GAB_Dialog, savedInstanceState);
	}

	@Override
	@SuppressLint("RestrictedApi")
	public final void setupDialog(Dialog dialog, int dialogUiState) {
		final Window window;
		if(dialog instanceof AppCompatDialog){
			// States 1 and 2 only request FEATURE_NO_TITLE (1). State 3 also makes the window neither focusable nor
			// touchable. Other states change nothing, and non-AppCompat dialogs go to the base.
			switch (dialogUiState){
				case 1:
				case 2:
					AppCompatDialog ad = (AppCompatDialog) dialog;
					ad.getDelegate().requestWindowFeature(1);
					break;
				case 3:
					window = dialog.getWindow();
					if(null != window){
						window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					}
					ad = (AppCompatDialog) dialog;
					ad.getDelegate().requestWindowFeature(1);
					break;
				default:
					break;
			}
		}else{
			super.setupDialog(dialog, dialogUiState);
		}
	}
}

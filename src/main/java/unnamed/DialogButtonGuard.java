/*
 * When an AlertDialog starts, records each present button's enabled state, disables the enabled
 * ones and posts enableRunnable; restoreViews, run by that runnable or by onStop, removes
 * enableRunnable from UiHandler and re-enables only buttons recorded as enabled. Recording must
 * come before disabling, or every button would read as disabled and stay that way.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog の場合、表示後にボタンを3秒間無効にし、その後元の状態に戻す。
 */
public abstract class DialogButtonGuard extends ThemedDialogFragment {
	/**
	 * A button that started disabled keeps false here and stays disabled after restore.
	 */
	public boolean firstViewEnabled;
	public boolean secondViewEnabled;
	public boolean thirdViewEnabled;
	public final SafeRunnable enableRunnable = new SafeRunnable() {
		@Override
		public final void safeRun() {
			restoreViews();
		}
	};

	@Override
	public final void onStart() {
		super.onStart();
		// Dialogs that are not AlertDialogs are left alone and nothing is posted.
		if (getDialog() instanceof AlertDialog) {
			if (null != positiveButton) {
				firstViewEnabled = positiveButton.isEnabled();
				if (firstViewEnabled) {
					positiveButton.setEnabled(false);
				}
			}
			if (null != neutralButton) {
				secondViewEnabled = neutralButton.isEnabled();
				if (secondViewEnabled) {
					neutralButton.setEnabled(false);
				}
			}
			if (null != negativeButton) {
				thirdViewEnabled = negativeButton.isEnabled();
				if (thirdViewEnabled) {
					negativeButton.setEnabled(false);
				}
			}
			UiHandler.INSTANCE.getHandler().postDelayed(enableRunnable, 3000);
		}
	}

	@Override
	public final void onStop() {
		// The pending restore is removed and the recorded buttons are enabled again before stopping.
		restoreViews();
		super.onStop();
	}

	public final void restoreViews() {
		UiHandler.INSTANCE.removeCallbacks(enableRunnable);
		if (null != positiveButton) {
			if (firstViewEnabled) {
				positiveButton.setEnabled(true);
			}
		}
		if (null != neutralButton) {
			if (secondViewEnabled) {
				neutralButton.setEnabled(true);
			}
		}
		if (null != negativeButton) {
			if (thirdViewEnabled) {
				negativeButton.setEnabled(true);
			}
		}
	}
}

/*
 * Puts the check back on a bookmark box when its removal dialog is dismissed without a choice,
 * using restoreCheck so no new dialog opens.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.DialogInterface;
import android.widget.CompoundButton;

public final class RestoreCheckOnCancelListener
		implements DialogInterface.OnCancelListener {
	public final BookmarkCheckListener checkListener;
	public final CompoundButton button;
	public RestoreCheckOnCancelListener(BookmarkCheckListener cl, CompoundButton btn) {
		checkListener = cl;
		button = btn;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		checkListener.restoreCheck(button);
	}
}

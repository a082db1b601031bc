/*
 * Handles the cancel button of the removal dialog by re-checking the box through restoreCheck, so
 * the bookmark stays and no new dialog opens.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.DialogInterface;
import android.widget.CompoundButton;

public final class RestoreCheckOnClickListener
		implements DialogInterface.OnClickListener {
	public final BookmarkCheckListener checkListener;
	public final CompoundButton button;
	public RestoreCheckOnClickListener(BookmarkCheckListener cl, CompoundButton btn) {
		checkListener = cl;
		button = btn;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		checkListener.restoreCheck(button);
	}
}

/*
 * Handles the confirm button of the remove-bookmark dialog. It removes the bookmark at the saved
 * group position and, on success, drops that name from the adapter's array so the list redraws
 * without it; if removal fails, it re-checks the box.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import unnamed.BookmarkManager;

public final class RemoveBookmarkOnClickListener
		implements DialogInterface.OnClickListener {
	public final BookmarkCheckListener checkListener;
	public final int position;
	public final Context context;
	public final CompoundButton button;
	public RemoveBookmarkOnClickListener(BookmarkCheckListener cl,
			int pos, Context context, CompoundButton btn) {
		checkListener = cl;
		position = pos;
		this.context = context;
		this.button = btn;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position was checked against the array's bounds before the dialog opened.
		String pkg = checkListener.adapter.groupPackages[position];
		if (!BookmarkManager.removeBookmark(context, pkg)) {
			checkListener.restoreCheck(button);
			return;
		}
		// Copies the names before and after position into an array one shorter; e.g. removing
		// index 1 of [a, b, c] gives [a, c].
		String[] newPkgs= new String[checkListener.adapter.groupPackages.length - 1];
		System.arraycopy(checkListener.adapter.groupPackages, 0, newPkgs, 0, position);
		if (checkListener.adapter.groupPackages.length != position) {
			System.arraycopy(checkListener.adapter.groupPackages, position + 1,
				newPkgs, position, checkListener.adapter.groupPackages.length - position - 1);
		}
		checkListener.adapter.groupPackages = newPkgs;
		checkListener.adapter.notifyDataSetChanged();
	}
}

/*
 * Reacts when a bookmark row's favorite box is unchecked by asking for confirmation in a dialog
 * whose buttons either remove the bookmark or put the check back. The box's tag carries the group
 * index, which getGroupView sets.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

public final class BookmarkCheckListener
		implements CompoundButton.OnCheckedChangeListener {
	public final ListAppByBookmarkWnd.BookmarkListAdapter adapter;
	public BookmarkCheckListener(ListAppByBookmarkWnd.BookmarkListAdapter a) {
		adapter = a;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		Context context = btn.getContext();
		// The tag is the group position that getGroupView boxed as an Integer.
		int grp = ((Integer)btn.getTag()).intValue();
		// Only unchecking starts the removal flow, because every row shown is already a bookmark.
		if (isChecked) {
			return;
		}
		// An index outside the current group array undoes the uncheck instead of opening a dialog.
		if (grp < 0 || grp >= adapter.groupPackages.length) {
			restoreCheck(btn);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.owner);
		builder.setTitle(R.string.bookmark_del_title);
		builder.setMessage(R.string.bookmark_del_desc);
		builder.setPositiveButton(android.R.string.ok,
			new RemoveBookmarkOnClickListener(this, grp, context, btn));
		builder.setNegativeButton(android.R.string.cancel,
			new RestoreCheckOnClickListener(this, btn));
		builder.setOnCancelListener(new RestoreCheckOnCancelListener(this, btn));
		builder.show();
	}
	
	/**
	 * The listener is detached first so setChecked(true) does not call onCheckedChanged again and
	 * reopen the dialog.
	 */
	public void restoreCheck(CompoundButton btn) {
		btn.setOnCheckedChangeListener(null);
		btn.setChecked(true);
		btn.setOnCheckedChangeListener(adapter.checkListener);
	}
}

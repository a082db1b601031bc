/*
 * Builds and fills the header row of each permission group in an expandable list, and expands or
 * collapses every group of the hosting window. getGroupHeaderView reuses a recycled row through a
 * ViewHolder kept in its tag. It then sets the badges, label, description, details button and name
 * from the group and from whether the row is expanded. The details button opens a window listing
 * the apps of that group.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorsaza.gphone.aSpotCat.ListAppOfPmsGroupWnd;
import com.lorsaza.gphone.aSpotCat.MyBaseExpandableListWnd;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.aSpotCat.widget.CircleButton;

import java.util.Locale;

public final class GroupHeaderViews {
	public final Activity aty;
	public final LayoutInflater inflater;
	public final int accentColor;

	public GroupHeaderViews(Activity aty) {
		this.aty = aty;
		inflater = LayoutInflater.from(aty);
		// Read once here and applied to every details button this instance shows.
		accentColor = aty.getResources().getColor(R.color.pms_group_circle_btn);
	}

	public static final class ViewHolder {
		public TextView nameView;
		public View privacyInfo;
		public View costInfo;
		public TextView label;
		public TextView description;
		public CircleButton detailsButton;
	}

	/**
	 * The activity must be a MyBaseExpandableListWnd, or the cast throws. With no list or no
	 * adapter nothing happens; otherwise every group index from 0 to getGroupCount() - 1 is
	 * expanded or collapsed.
	 */
	public final void setAllExpanded(final boolean yesno) {
		final MyBaseExpandableListWnd wnd = (MyBaseExpandableListWnd)aty;
		final ExpandableListView lv = wnd.getListView();
		final ExpandableListAdapter ad;
		if (lv != null) {
			ad = wnd.getListView().getExpandableListAdapter();
		} else {
			ad = null;
		}
		if (ad != null) {
			for(int idx = 0; idx < ad.getGroupCount(); idx ++) {
				if (yesno) {
					lv.expandGroup(idx);
				} else {
					lv.collapseGroup(idx);
				}
			}
		}
	}

	public final View getGroupHeaderView(final PermissionGroup grp, boolean isExp, View cv, ViewGroup vg, boolean allowDetailBtn) {
        ViewHolder holder;
		// A null convertView means a fresh row: inflate it and cache its child views in a holder
		// stored as the tag, so recycled rows skip the lookups.
		if (cv == null) {
			cv = inflater.inflate(R.layout.pms_group_header, vg, false);
            holder = new ViewHolder();
            cv.setTag(holder);
            holder.privacyInfo = ViewFinder.findViewById(cv, R.id.info_privacy);
            holder.costInfo = ViewFinder.findViewById(cv, R.id.info_cost);
            holder.nameView = (TextView) ViewFinder.findViewById(cv, R.id.name);
            holder.label = (TextView) ViewFinder.findViewById(cv, R.id.label);
            holder.description = (TextView) ViewFinder.findViewById(cv, R.id.desc);
            holder.detailsButton = (CircleButton) ViewFinder.findViewById(cv, R.id.details);
        } else {
            holder = (ViewHolder) cv.getTag();
		}

		if (grp == null) {
			holder.privacyInfo.setVisibility(View.GONE);
			holder.costInfo.setVisibility(View.GONE);
			holder.label.setText(null);
			holder.description.setText(null);
		} else {
			// The privacy badge shows when the PROTECTION_DANGEROUS bit is set in the group flags
			// or the group is PERSONAL_INFO; the cost badge shows only for COST_MONEY.
			holder.privacyInfo.setVisibility(((grp.flags & PermissionInfo.PROTECTION_DANGEROUS) != 0 || "android.permission-group.PERSONAL_INFO".equals(grp.name)) ? (View.VISIBLE) : (View.GONE));
			holder.costInfo.setVisibility("android.permission-group.COST_MONEY".equals(grp.name) ? (View.VISIBLE) : (View.GONE));
			holder.label.setText(grp.getLabel().toUpperCase(Locale.getDefault()));
			holder.description.setText(grp.description);
		}

        // Collapsed rows show one ellipsized line of description; expanded rows show at least two
        // lines without truncation.
        holder.description.setSingleLine(!isExp);
        holder.description.setMinLines(isExp ? 2 : 1);
        holder.description.setEllipsize(!isExp ? TextUtils.TruncateAt.END : null);

        if (!allowDetailBtn || !isExp || grp == null || grp.name.equals(".null")) {
            holder.detailsButton.setVisibility(View.GONE);
        } else {
            holder.detailsButton.setVisibility(View.VISIBLE);
            // The group travels in the button tag, so the click handler reads whichever group the
            // recycled row shows at click time.
            holder.detailsButton.setTag(grp);
            holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    openPermissionGroupDetailsWnd(v.getContext(), (PermissionGroup) v.getTag());
                }
            });
            holder.detailsButton.setColor(accentColor);
        }

		// Names starting with a dot, such as the .null, .misc and .unknown groups made by
		// PermissionIndex, stay hidden even when the row is expanded.
		if (!isExp || grp == null || grp.name.charAt(0) == '.') {
			holder.nameView.setVisibility(View.GONE);
		} else {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(grp.name);
		}

		return cv;
	}

	private static void openPermissionGroupDetailsWnd(final Context ctx, final PermissionGroup grp) {
		if (grp == null) {
			return;
		}
		var it = new Intent(ctx, ListAppOfPmsGroupWnd.class);
		it.putExtra("pmsg", grp.name);
		ctx.startActivity(it);
	}
}

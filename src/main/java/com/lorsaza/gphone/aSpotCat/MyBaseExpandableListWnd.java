/*
 * Base activity for screens whose layout holds an expandable list fragment at R.id.list. Each
 * setContentView overload looks that fragment up after the layout is set, shows its list and gives
 * it transparent dividers 1.5 dp high. getListView and setListAdapter go through the fragment and
 * do nothing when it is absent.
 */
package com.lorsaza.gphone.aSpotCat;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import unnamed.BaseListFragment;
import unnamed.DisplayUtils;

abstract public class MyBaseExpandableListWnd extends blBaseGgFrgWnd {
    /**
     * May be null.
     */
    public MyExpandableListFrg listFragment;

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        initListView();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initListView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initListView();
    }

    public final void initListView() {
        // Looked up after super.setContentView, since the fragment exists only once the layout
        // with R.id.list is in place.
        listFragment=(MyExpandableListFrg) getSupportFragmentManager().findFragmentById(R.id.list);
        if(listFragment!=null){
            listFragment.setListShown(true, true);
            ExpandableListView lv = getListView();
            if (lv != null) {
                // remove the divider
                ColorDrawable dividerDrawable
                        = new ColorDrawable(0x00000000);
                lv.setDivider(dividerDrawable);
                lv.setChildDivider(dividerDrawable);
                // set divider height to 1.5dp
                lv.setDividerHeight(DisplayUtils.dpToPx(1.5f));
            }
        }
    }

    public static class MyExpandableListFrg extends BaseListFragment{
        public static final int DEFAULT_VALUE=0;
    }

    public final ExpandableListView getListView() {
        if(listFragment!=null){
            // ensureList runs first so listView is set before the cast to ExpandableListView.
            listFragment.ensureList();
            return (ExpandableListView)listFragment.listView;
        }
        return null;
    }

    public final void setListAdapter(BaseExpandableListAdapter adapter) {
        // With no fragment the adapter is dropped without effect.
        if(listFragment!=null)
            getListView().setAdapter(adapter);
    }
}

/*
 * Base drawer activity whose layouts carry a list fragment at R.id.list; every setContentView
 * overload looks that fragment up and shows its list. The fragment builds an ExpandedListView,
 * which measures to the full height of its rows instead of a limited viewport.
 */
package com.lorsaza.gphone.aSpotCat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import unnamed.BaseDrawerActivity;
import unnamed.BaseTask;

abstract public class MyBaseTopListWnd extends BaseDrawerActivity {
    /**
     * May be null.
     */
    public MyListFrg listFragment;

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        initListFragment();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initListFragment();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initListFragment();
    }

    public final void initListFragment() {
        listFragment=(MyListFrg) getSupportFragmentManager().findFragmentById(R.id.list);
        if(listFragment!=null)
            listFragment.setListShown(true, true);
    }

    /**
     * List fragment whose createListView returns an ExpandedListView bound to the fragment's
     * activity.
     */
    public static class MyListFrg extends BaseTask{
        public static final int DEFAULT_VALUE=0;

        @Override
        public final ListView createListView() {
            return new ExpandedListView(getFragmentActivity());
        }

    }

    public static final class ExpandedListView extends ListView{

        public ExpandedListView(FragmentActivity context) {
            super(context);
        }

        /**
         * Integer.MAX_VALUE >> 2 fits within a MeasureSpec's 30 size bits, and AT_MOST with it
         * lets the list take the total height of its rows, e.g. 20 rows of 48 px measure 960 px.
         */
        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // measure with a very large height limit so that all rows are laid out
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * List fragment that shows an EmptyListView and, when the base class's empty view is a
 * LinearLayout, adds a hidden, centered TextView to it. It also keeps the request code of the last
 * onActivityResult, which onDetach resets.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class EmptyListFragment extends BaseFragment {
    /**
     * -1 means no result since attach or since the last detach.
     */
    public int requestCode = -1;

    @Override
    public ListView createListView() {
        return new EmptyListView(getHostActivity());
    }

    @Override
    public final void onDetach() {
        if (requestCode != -1) {
            requestCode = -1;
        }
        super.onDetach();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View emptyView = view.findViewById(16711682);
        // Any other view type, or no view under that id, leaves the layout as built.
        if (emptyView instanceof LinearLayout) {
            FragmentActivity activity = getHostActivity();
            LinearLayout linearLayout = ((LinearLayout) emptyView);
            TextView emptyTextView = new TextView(activity);
            emptyTextView.setGravity(Gravity.CENTER);
            emptyTextView.setTextSize(2, 18);
            ViewGroup.MarginLayoutParams wrapWrap = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The 8 dp top margin is converted to pixels before the add.
            wrapWrap.setMargins(0, DisplayUtils.dpToPx(8), 0, 0);
            linearLayout.addView(emptyTextView, wrapWrap);
            // Added as GONE, so it takes no space until something shows it.
            emptyTextView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
                                       final Intent data) {
        // Recorded before the base class handles the result.
        this.requestCode = requestCode;
        super.onActivityResult(requestCode, resultCode, data);
    }
}

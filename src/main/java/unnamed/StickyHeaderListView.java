/*
 * Expandable list that keeps a caller-supplied header view pinned at the top for the group of the
 * first visible row. Measure and layout size and place the header. Scroll callbacks call
 * updateHeader, which picks the header's offset and visibility and notifies HeaderListener.
 * dispatchDraw paints the header over the rows at the alpha from getHeaderAlpha.
 * dispatchTouchEvent turns taps on it into clicks. Updates pause during a fling and run again when
 * the fling settles. An outside scroll listener still receives every scroll event.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;

public final class StickyHeaderListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Measured in onMeasure; used to lay out the header and in both fade formulas.
     */
    public int headerHeight;
    public HeaderListener listener;
    /**
     * The list row for the current group's own header, or null when it is off screen or a fling
     * starts; getHeaderAlpha fades against it.
     */
    public View nextHeaderView;
    /**
     * Set by a down over the header and cleared by an up or by a down or up outside it, so a press
     * that moves off never clicks.
     */
    public boolean pressed;
    /**
     * The caller's listener, which gets every scroll event before the header logic runs.
     */
    public AbsListView.OnScrollListener scrollListener;
    public View headerView;
    public int headerWidth;
    public final Rect headerBounds = new Rect();
    public final int[] location = new int[2];
    public int scrollState = SCROLL_STATE_IDLE;
    /**
     * -1 means no group announced yet, so the next visible update always fires
     * onHeaderGroupChanged.
     */
    public int currentGroup = -1;
    public boolean headerVisible = false;

    public StickyHeaderListView(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Drawable drawable = getResources().getDrawable(R.drawable.pms_group_header_indicator);
        setGroupIndicator(drawable);
        setIndicatorBounds(0, drawable.getIntrinsicWidth());
        // Registers through super, because the override below only stores an outside listener.
        super.setOnScrollListener(this);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows, so the header sits on top of them.
        if (this.headerVisible && this.headerView != null) {
            int headerAlpha = getHeaderAlpha();
            if (headerAlpha != 255) {
                // The layer covers the full width down to the header's bottom edge, so a header
                // moved upward is clipped at the right place.
                canvas.saveLayerAlpha(0.0f, 0.0f, (float) this.headerWidth, (float) (this.headerView.getTop() + this.headerHeight), headerAlpha, Canvas.ALL_SAVE_FLAG);
            }
            drawChild(canvas, this.headerView, getDrawingTime());
            if (headerAlpha != 255) {
                canvas.restore();
            }
        }
    }

    /**
     * Header hits are handled only when every guard passes; all other touches go to the normal
     * list handling.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        // Header taps are handled only with a listener, a visible header, no fling and
        // an alpha of 240 or more.
        if (this.listener != null && this.headerView != null && this.headerVisible && this.scrollState != SCROLL_STATE_FLING && getHeaderAlpha() >= 240) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            View view = this.headerView;
            int[] iArr = this.location;
            // The hit rectangle is built from the header's screen location and its current size.
            view.getLocationOnScreen(iArr);
            Rect rect = this.headerBounds;
            rect.left = iArr[0];
            rect.top = iArr[1];
            rect.right = iArr[0] + this.headerView.getWidth();
            rect.bottom = iArr[1] + this.headerView.getHeight();
            if (rect.contains(x, y)) {
                int action = motionEvent.getAction();
                // A down marks the header pressed, and an up clicks it only if it
                // is pressed. Every event over the header is consumed.
                if (action == MotionEvent.ACTION_DOWN) {
                    this.pressed = true;
                    motionEvent.getEventTime();
                } else if (action == MotionEvent.ACTION_UP && this.pressed) {
                    this.headerView.performClick();
                    this.pressed = false;
                }
                return true;
            }
            // For a touch outside the header, a down or up clears any pending press.
            int action2 = motionEvent.getAction();
            if (action2 == MotionEvent.ACTION_DOWN || action2 == MotionEvent.ACTION_UP) {
                this.pressed = false;
            }
        }
        try {
            // Exceptions from the list's own dispatch are swallowed, and the event is reported as
            // not handled.
            handled = super.dispatchTouchEvent(motionEvent);
        } catch (Throwable unused) {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            // Layout errors are swallowed so the header still gets laid out.
            super.onLayout(changed, left, top, right, bottom);
        } catch (Throwable unused) {
        }
        if (this.headerView != null) {
            // The header is placed at the top first; updateHeader then moves it to its pushed
            // offset if needed.
            this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.headerView != null) {
            // The header is measured with the list's own specs, so its width follows the list
            // width.
            measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = this.headerView.getMeasuredWidth();
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AbsListView.OnScrollListener onScrollListener = this.scrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Header tracking is skipped while flinging; onScrollStateChanged catches up once the
        // fling settles.
        if (this.scrollState != SCROLL_STATE_FLING) {
            updateHeader(firstVisibleItem);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int newState) {
        AbsListView.OnScrollListener onScrollListener = this.scrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(absListView, newState);
        }
        // Settled means a change from fling to idle.
        boolean settled = this.scrollState == SCROLL_STATE_FLING && newState == SCROLL_STATE_IDLE;
        this.scrollState = newState;
        if (newState == SCROLL_STATE_FLING) {
            // Dropping the row reference during a fling keeps getHeaderAlpha from fading against a
            // row that is moving fast.
            this.nextHeaderView = null;
        }
        if (settled) {
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    /**
     * Ignores negative or out-of-range groups and a missing adapter.
     */
    public final void scrollToGroup(int group) {
        if (group >= 0 && getExpandableListAdapter() != null && group < getExpandableListAdapter().getGroupCount()) {
            smoothScrollToPosition(getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
        }
    }

    // Fades the header while the next group header pushes it out.
    public final int getHeaderAlpha() {
        // Returns 255 when no header is shown.
        int i = 255;
        if (this.headerVisible && this.headerView != null) {
            int top = this.headerView.getTop();
            int alpha;
            if (top == 0) {
                if (this.nextHeaderView == null) {
                    alpha = 255;
                } else {
                    int top2 = this.nextHeaderView.getTop();
                    if (top2 > 0) {
                        alpha = 0;
                    } else {
                        // With the header at top 0 and headerHeight 100, a group row at top -25
                        // gives 25/50*255+0.5 = 128; at -50 or above that it reaches 255.
                        alpha = (int) ((((float) (-top2)) / (((float) this.headerHeight) / 2.0f)) * 255.0f + 0.5f);
                    }
                }
            } else if (top >= 0) {
                alpha = 255;
            } else {
                // While the header is pushed up, headerHeight 100 and top -30 give 270/300*255+0.5
                // = 230, which is below the 240 tap threshold.
                alpha = (int) (((float) (this.headerHeight * 3 + top)) / ((float) (this.headerHeight * 3)) * 255.0f + 0.5f);
            }
            i = Math.max(0, Math.min(255, alpha));
        }
        return i;
    }

    public final void setHeaderView(View view) {
        // Resetting the group makes the new header announce its group on the next update.
        this.currentGroup = -1;
        this.headerView = view;
        if (view != null) {
            setFadingEdgeLength(0);
        }
        // Requests a layout so the new header gets measured and placed.
        requestLayout();
    }

    /**
     * position is a flat list position, usually the first visible one.
     */
    public final void updateHeader(int position) {
        if (this.headerView == null) {
            return;
        }
        if (this.scrollState == SCROLL_STATE_FLING) {
            return;
        }
        ExpandableListAdapter expandableListAdapter = getExpandableListAdapter();
        int nextGroupPosition = -1;
        int packedPositionGroup;
        int flatListPosition;
        int headerMode;
        // Mode 0 hides the header when there is no data or the group is collapsed. Mode 1 shows it
        // at the top. Mode 2 is used when position is the last row before the next group, so the
        // next group's row can push the header up.
        if (expandableListAdapter != null && expandableListAdapter.getGroupCount() != 0 && position >= 0) {
            packedPositionGroup = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(position));
            flatListPosition = getFlatListPosition(ExpandableListView.getPackedPositionForGroup(packedPositionGroup));
            nextGroupPosition = getFlatListPosition(ExpandableListView.getPackedPositionForGroup(packedPositionGroup + 1));
            if (isGroupExpanded(packedPositionGroup)) {
                // A next-group position of -1 leaves the header in mode 1.
                if (nextGroupPosition != -1 && position == nextGroupPosition - 1) {
                    headerMode = 2;
                } else {
                    headerMode = 1;
                }
            } else {
                headerMode = 0;
            }
        } else {
            packedPositionGroup = -1;
            flatListPosition = -1;
            headerMode = 0;
        }
        int offset;
        if (headerMode != 0) {
            if (headerMode != 1) {
                if (headerMode == 2) {
                    View childAt = getChildAt(nextGroupPosition - getFirstVisiblePosition());
                    // A next-group row that is not on screen leaves the header visible at offset
                    // 0.
                    if (childAt == null) {
                        this.headerVisible = true;
                        offset = 0;
                    } else {
                        int top = childAt.getTop();
                        int height = this.headerView.getHeight();
                        if (top < height) {
                            // With a header height of 100 and the next group's row at top 40, the
                            // offset is -60, so the header slides up by 60.
                            offset = top - height;
                            this.headerVisible = true;
                        } else {
                            // At position 0 the real group row is itself at the top, so the pinned
                            // copy is hidden.
                            this.headerVisible = position != 0;
                            offset = 0;
                        }
                    }
                } else {
                    offset = 0;
                }
            } else {
                this.headerVisible = true;
                offset = 0;
            }
        } else {
            this.headerVisible = false;
            offset = 0;
        }
        // The header is laid out again only when its offset changes.
        if (this.headerView.getTop() != offset) {
            this.headerView.layout(0, offset, this.headerWidth, this.headerHeight + offset);
        }
        if (this.headerVisible) {
            // flatListPosition is the current group's own header row, not the next group's.
            this.nextHeaderView = getChildAt(flatListPosition - getFirstVisiblePosition());
            if (this.currentGroup != packedPositionGroup) {
                this.currentGroup = packedPositionGroup;
                HeaderListener headerListener = this.listener;
                if (headerListener != null) {
                    headerListener.onHeaderGroupChanged(packedPositionGroup);
                }
            }
            // Alpha is reported only when the header is not pushed, which is the state
            // getHeaderAlpha fades in.
            if (this.listener != null && offset == 0) {
                float headerAlpha = (float) getHeaderAlpha();
                this.listener.onHeaderAlpha(headerAlpha / 255.0f);
            }
        } else {
            this.nextHeaderView = null;
        }
    }

    public interface HeaderListener {
        void onHeaderAlpha(float alpha);

        void onHeaderGroupChanged(int group);
    }
}

/*
 * Hosts a banner ad and watches touches passing through it. When adTag is set and analytics is
 * present and enabled, an event with action code 0 is reported to AdClickTracker. Measuring is
 * guarded, so a failure in the normal pass falls back to a computed size instead of propagating.
 */
package com.lorsaza.gphone.base.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lorsaza.gphone.base.util.blBaseAnalytics;

import unnamed.AdClickTracker;
import unnamed.BannerAds;
import unnamed.DisplayUtils;

public final class blAdMobContainerView extends RelativeLayout {
    public String adTag;
    public BannerAds adHolder;
    public blBaseAnalytics analytics;

    public blAdMobContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.adTag != null && motionEvent.getAction() == 0) {
            BannerAds bannerAd = this.adHolder;
            blBaseAnalytics blbaseanalytics = this.analytics;
            if (blbaseanalytics != null) {
                Context context = getContext();
                if (blbaseanalytics.isEnabled()) {
                    AdClickTracker.onAdClick(context);
                }
            }
        }
        // The click reporting never changes the return value, so interception behaves exactly as
        // in RelativeLayout.
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        catch (Throwable th) {
            // Fall back to the given width and a height capped at 50dp
            int mode = MeasureSpec.getSize(widthMeasureSpec);
            int mode2 = MeasureSpec.getSize(heightMeasureSpec);
            int mode3 = DisplayUtils.dpToPx(50);
            // For example, if the height spec size is 300 and dpToPx(50) gives 150, the height
            // becomes 150, while a spec size of 100 stays 100.
            setMeasuredDimension(mode, mode2 <= mode3 ? mode2 : mode3);
        }
    }
}

/*
 * Callback that casts its argument to a View but does not use it, recomputes the icon view's color
 * from its bitmap, clears its layout-pending flag and returns true.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.base.NativeAds.NativeAdIconView;

public final class AdIconResetAction implements Callback {
    public final NativeAdIconView iconView;

    public AdIconResetAction(NativeAdIconView nativeAdIconView) {
        this.iconView = nativeAdIconView;
    }

    @Override
    public final Object apply(Object obj) {
        View view = (View) obj;
        int i = NativeAdIconView.NO_COLOR;
        NativeAdIconView nativeAdIconView = this.iconView;
        nativeAdIconView.updateColorFromBitmap();
        nativeAdIconView.layoutPending = false;
        return Boolean.TRUE;
    }
}

/*
 * Decides whether an activity's banner container is shown and, on the first attach, sets up the
 * loader state and starts a banner load. attachAd hides the container when shouldShowAds says no;
 * otherwise it shows the container and stops early once adHolder is set, so each controller sets
 * up a banner only once. A Poster activity gets the load posted to it, with a 350 ms delay for the
 * first such load in the process. Any other activity loads straight away through loadBanner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.ad.blAdMobContainerView;

public final class AdContainerController extends BannerAds {

    /**
     * Ads appear only while MainApp's ready flag is false and the app has been used more than
     * three times. For example, a use count of 3 returns false and a use count of 4 returns true.
     */
    public static boolean shouldShowAds(final Context context) {
        final MainApp app = MainApp.getInstance();
        final boolean isReady = app.ready;
        return !isReady && PrefWnd.getAppUseCount(context) > 3;
    }

    public final void attachAd(final Activity activity, final String unitId) {
        final ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_container);
        // A layout without ad_container gets no banner and no error.
        if (null == container) {
            return;
        }

        if (!shouldShowAds(activity)) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        // A non-null adHolder marks this controller as already set up, so repeated calls only
        // toggle visibility.
        final boolean needLoadAd = null == this.adHolder;
        if (!needLoadAd) {
            return;
        }

        // The ad_container view must be a blAdMobContainerView, or this cast throws
        // ClassCastException.
        final blAdMobContainerView adView = (blAdMobContainerView) container;
        final BannerAds.AdListener appListener = new BannerAds.AdListener() {};
        boolean  needSubscribe = needLoadAd;
        if (needLoadAd) {
            BannerAds.initAds();
            adHolder = new BannerAdLoader();
            // Container and controller are linked both ways here, before any load starts.
            containerView = adView;
            adView.adHolder = this;
        }

        if (needSubscribe) {
            if (activity instanceof Poster) {
                final ActionBase loader = new BannerAds.BannerLoader(activity, appListener, this);
                final Activity target = loader.activityRef.get();
                // If the loader holds no activity, nothing is posted and no banner loads on this
                // call.
                if (target != null) {
                    // delay only the very first banner load
                    long delay;
                    // firstLoad is static, so only the first Poster load in the process
                    // waits 350 ms.
                    if (BannerAds.BannerLoader.firstLoad) {
                        BannerAds.BannerLoader.firstLoad = false;
                        delay = 350L;
                    } else {
                        delay = 0L;
                    }
                    ((Poster) target).PostDelayed(loader, delay);
                }
            } else {
                // Activities that are not Poster load the banner immediately, without any
                // delay.
                this.loadBanner(activity, appListener);
            }
        }
    }
}

/*
 * Holds one banner slot's loader (adHolder) and container view, and drives a banner load into
 * them. Every load first goes through a one-time ad SDK start, which debug builds skip. loadBanner
 * sets up the container, then picks a native or a standard banner from the activity type and the
 * visible height. pause, resume and destroy pass lifecycle calls to whichever banner views the
 * loader currently holds. BannerLoader defers a loadBanner call until its perform runs.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.lorsaza.gphone.aSpotCat.DashboardWnd;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.NativeAds.NativeBanner.blAdMobNativeBannerAdView;
import com.lorsaza.gphone.base.ad.blAdMobContainerView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.internal.client.zzej;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class BannerAds {
	/**
	 * Set under the class lock before the SDK calls run, so those calls happen at most once even
	 * if they throw.
	 */
	public static volatile boolean sbInitialized = false;

	/**
	 * Returns false in debug builds without touching the flag. Once the flag is set it returns
	 * true with no further work. On the first real call it returns false only if one of the SDK
	 * calls throws, and the Throwable is swallowed.
	 */
	public static boolean initAds() {
		BaseApplication app = BaseApplication.getInstance();
		if (app.isDebug()) {
			return false;
		}
		synchronized (BannerAds.class) {
			if (sbInitialized) {
				return true;
			}
			sbInitialized = true;
		}
		try {
			InitializationListener l = new InitializationListener();
			zzej.鸂().曫(app, l);
			MobileAds.囍();
			return true;
		} catch (Throwable ignore) {
		}
		return false;
	}

	/**
	 * perform only forwards to the owner's loadBanner. The constructor accepts only an AdListener,
	 * so the cast in loadBanner holds for loads started here.
	 */
	public static final class BannerLoader extends ActionBase {
		public static volatile boolean firstLoad = true;

		public final BannerCallback callback;

		public final BannerAds owner;

		public BannerLoader(final Activity activity, BannerAds.AdListener callback, BannerAds ad) {
			super(activity);
			this.callback = callback;
			owner = ad;
		}

		@Override
		public final void perform(final Activity activity) {
			owner.loadBanner(activity, callback);
		}
	}

	public interface BannerCallback {
	}

	/**
	 * The banner callback of one BannerAds; adTag names the slot in the touch reports.
	 */
	public abstract class AdListener implements BannerCallback {
		public final BannerAds owner = BannerAds.this;
		public String adTag;
	}

	/**
	 * The caller must assign both fields before loadBanner does anything, and destroy sets both
	 * back to null.
	 */
	public BannerAdLoader adHolder = null;
	public blAdMobContainerView containerView = null;

	/**
	 * Reads the field once so every check and call sees the same holder. Each pause sits in its
	 * own try, so a failure in one view still lets the other pause.
	 */
	public final void pause() {
		BannerAdLoader adHolder = this.adHolder;
		if (null == adHolder) {
			return;
		}
		if (null != adHolder.adView) {
			try {
				adHolder.adView.pause();
			} catch (final Throwable ignore) {}
		}
		if (null != adHolder.nativeBanner) {
			try {
				adHolder.nativeBanner.Pause();
			} catch (final Throwable ignore) {}
		}
	}

	/**
	 * Each view is removed from parentView before being destroyed, and the native banner is
	 * removed only if it is itself a View. Afterwards loadBanner returns early until a new holder
	 * and container are assigned.
	 */
	public final void destroy() {
		BannerAdLoader adHolder = this.adHolder;
		if (null != adHolder) {
			if (null != adHolder.adView) {
				try {
					if (null != adHolder.parentView) {
						adHolder.parentView.removeView(adHolder.adView);
					}
					adHolder.adView.destroy();
				} catch (final Throwable ignore) {}
				// Nulled outside the try, so the reference is dropped even when removal or destroy
				// threw.
				adHolder.adView = null;
			}

			if (null != adHolder.nativeBanner) {
				try {
					if (null != adHolder.parentView && (adHolder.nativeBanner instanceof View)) {
						adHolder.parentView.removeView((View)adHolder.nativeBanner);
					}
					adHolder.nativeBanner.Destroy();
				} catch (final Throwable ignore) {}
				adHolder.nativeBanner = null;
			}

			adHolder.parentView = null;
			adHolder.testDevices = null;
			adHolder.pendingAdUnit = null;
		}
		this.adHolder = null;
		this.containerView = null;
	}

	public final void resume() {
		BannerAdLoader adHolder = this.adHolder;
		if (null != adHolder) {
			if (null != adHolder.adView) {
				try {
					adHolder.adView.resume();
				} catch (final Throwable ignore) {}
			}
			if (null != adHolder.nativeBanner) {
				try {
					adHolder.nativeBanner.Resume();
				} catch (final Throwable ignore) {}
			}
		}
	}

	/**
	 * Needs initialized ads and non-null adHolder and containerView. callback must be an
	 * BannerAds.AdListener, or the cast throws.
	 */
	public final void loadBanner(final Activity activity, final BannerCallback callback) {
		if (!initAds()) {
			return;
		}
		final BannerAdLoader adHolder = this.adHolder;
		if (null == adHolder) {
			return;
		}
		final blAdMobContainerView containerView = this.containerView;
		if (null == containerView) {
			return;
		}

		final BannerAds.AdListener bannerListener = (BannerAds.AdListener)callback;
		final AppAnalytics analytics = AppAnalytics.getInstance();
		containerView.adTag = bannerListener.adTag;
		containerView.analytics = analytics;

		// Only the change animations of sibling views are switched off. The banner's own appear
		// and disappear animations stay on.
		LayoutTransition transition = new LayoutTransition();
		transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
		transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		containerView.setLayoutTransition(transition);

		// The text ad view is optional in the layout. When it is present, its clicks go to a
		// ClickHandler built from this listener and activity.
		View textView = containerView.findViewById(R.id.bl_my_banner_text_ad);
		if (null != textView) {
			textView.setOnClickListener(new ClickHandler(bannerListener, activity));
		}

		// Two groups of phrases, passed only to the standard banner load. The native path passes
		// null in their place.
		String[][] testDevices = new String[][] {
			new String[] {
				"anti virus", "security", "spam"
			},
			new String[] {
				"free spyware", "free download", "free sms"
			},
		};
		String bannerUnit = "ca-app-pub-0000000000000000/0000000001";
		// banner height in dp
		final boolean bShowMobileAds;
		final int bannerHeight;
		// A DashboardWnd always gets a 280 dp slot. Elsewhere the visible height in dp decides: a
		// 640 dp tall window gives 80, a 480 dp one gives 0 and no mobile ads.
		if (activity instanceof DashboardWnd){
			bShowMobileAds = true;
			bannerHeight = 280;
		} else {
			Point szDisplay = new Point();
			DisplayUtils.getVisibleWindowSize(activity, szDisplay);
			szDisplay.set(DisplayUtils.pxToDp(szDisplay.x), DisplayUtils.pxToDp(szDisplay.y));
			// not enough size to show google ads
			bShowMobileAds = (szDisplay.y >= 500);
			bannerHeight = bShowMobileAds ? 80 : 0;
		}

		String nativeBannerUnit = null;
		// bannerHeight can only be 280, 80 or 0 here, and it is 0 only when bShowMobileAds is
		// false. So the height test never rejects, and shouldShowAds decides.
		boolean bUseNative = bShowMobileAds && (bannerHeight == 80 || bannerHeight >= 250) &&
			AdContainerController.shouldShowAds(activity);
		if (bUseNative) {
			nativeBannerUnit = "ca-app-pub-0000000000000000/0000000002";
		}

		if (bUseNative) {
			// The slot height is the larger of the banner height and the panel dimension in dp.
			// For example, an 80 dp banner with a 96 dp panel gives 96, and 280 with 96 stays 280.
			final int gphoneButtonHeight = DisplayUtils.pxToDp(activity.getResources().getDimensionPixelSize(R.dimen.bl_more_apps_panel_height));
			final int realNativeBannerHeight = Math.max(bannerHeight, gphoneButtonHeight);
			String nativeBannerId = null;
			// At 250 dp or more the large native key is read, otherwise the regular one. A lookup
			// that throws also leaves the id null.
			if (realNativeBannerHeight >= 250) {
				final RemoteConfigManager remoteConfig = RemoteConfigManager.Holder.instance;
				final FirebaseRemoteConfig config = remoteConfig.remoteConfig;
				// If remote config is missing or not fetched yet, the id stays null.
				if (config != null && remoteConfig.ready) {
					try {
						nativeBannerId = config.getHandler.getString("native_banner_large_ad");
					} catch (final Throwable ignore) {}
				}
			} else {
				final RemoteConfigManager remoteConfig = RemoteConfigManager.Holder.instance;
				final FirebaseRemoteConfig config = remoteConfig.remoteConfig;
				if (config != null && remoteConfig.ready) {
					try {
						nativeBannerId = config.getHandler.getString("native_banner_ad");
					} catch (final Throwable ignore) {}
				}
			}
			// The standard unit is parked as pendingAdUnit on the holder after the native load
			// starts.
			adHolder.load(activity, containerView, nativeBannerUnit, 1, false, new blAdMobNativeBannerAdView(activity, nativeBannerId, "dark_theme"), -1, realNativeBannerHeight, null);
			adHolder.pendingAdUnit = bannerUnit;
		} else {
			// Cleared first so no unit left from an earlier native load stays on the holder.
			adHolder.pendingAdUnit = null;
			adHolder.load(activity, containerView, bannerUnit, 0, true, null, 0, 0, testDevices);
		}
	}
}

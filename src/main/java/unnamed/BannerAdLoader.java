/*
 * Builds a banner ad view inside a caller's ViewGroup and tracks its outcome. load attaches either
 * a custom native banner view (source 1) or an AdView (source 0, sized by computeAdSize when
 * adaptive), then starts its request with a Listener. The Listener reaches the loader through a
 * weak reference. On failure it detaches the current view and may reload once from pendingAdUnit.
 * Its 黂 callback finds the attached ad container, strips focus from it, records the rendering SDK
 * in adStatus and shows the view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.NativeAds.NativeBanner.blAdMobNativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzcam;
import com.google.android.gms.internal.ads.zzfps;

import java.lang.ref.WeakReference;

public final class BannerAdLoader {

    public ViewGroup parentView;
    public AdView adView;
    /**
     * Set instead of adView by source 1; after a load branch finishes, one of the two holds the
     * view and the other is null.
     */
    public AdController nativeBanner;
    /**
     * Ad unit for one fallback load as an adaptive AdView after a failure; 黂 clears it.
     */
    public String pendingAdUnit;
    public String[][] testDevices;

    /**
     * Width is the display width in dp; height follows the width band, capped at 90 and at 15% of
     * screen height, with a floor of 50. Example: a 360x640 dp screen gives a cap of min(90,
     * 96)=90 and a height of round(360/320*50)=56, so 360x56; a 300 dp tall screen caps at 45, and
     * the floor lifts it to 50.
     */
    public static AdSize computeAdSize(Context ctx) {
        final Display display = DisplayUtils.getDisplay(ctx);
        final DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        final int width = (int)(dm.widthPixels / dm.density);
        final AdSize bannerSize = AdSize.黂;
        final zzfps adsHandle = zzcam.粧;
        final Resources res = (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx)
                .getResources();
        DisplayMetrics screenDm;
        final int screenHeight;
        // Screen height comes from the application context's resources when present; missing
        // resources, metrics or configuration give -1, which selects a fixed AdSize constant.
        if (res != null && (screenDm = res.getDisplayMetrics()) != null && res.getConfiguration() != null) {
            screenHeight = Math.round(screenDm.heightPixels / screenDm.density);
        } else {
            screenHeight = -1;
        }
        final AdSize adMobSize;
        if (screenHeight == -1) {
            adMobSize = AdSize.蘡;
        } else {
            final int maxHeight = Math.min(90, Math.round(screenHeight * 0.15f));
            // Bands: above 655 scales 728x90, 633 to 655 gives 81, 527 to 632 scales 468x60, 433
            // to 526 gives 68, and below that scales 320x50; e.g. 700 dp gives
            // round(700/728*90)=87.
            final int newHeight = width > 655 ? Math.round(width / 728f * 90) : width > 632 ?
                    81 : width > 526 ? Math.round(width / 468f * 60f) : width > 432 ?
                        68 : Math.round(width / 320f * 50f);
            adMobSize = new AdSize(width, Math.max(Math.min(newHeight, maxHeight), 50));
        }

        adMobSize.曫 = true;
        return adMobSize;
    }

    /**
     * 0 before any result and after a failure; otherwise set by 黂: 0 when no populated container
     * was found, 1 for a Google ad view, 2 to 7 for a mediation network, 99 for neither.
     */
    public int adStatus = 0;

    /**
     * Attaches a new ad view to parent and starts its request, wiring a fresh Listener to this
     * loader. customWidth and customHeight apply only to source 1, and adaptive only to source 0;
     * other source values attach nothing.
     */
    @SuppressLint("MissingPermission") public void load(Context ctx, ViewGroup parent, String adUnit,
                                                        int source, boolean adaptive,
                                                        blAdMobNativeBannerAdView customView, int customWidth, int customHeight, String[][] testDevices) {
        this.parentView = parent;
        this.testDevices = testDevices;
        final AdRequest.Builder bldr = new AdRequest.Builder();

        if (testDevices != null) {
            // idx runs from 0 to length-1 because Math.random() is below 1; a non-null testDevices
            // needs at least one row, since this runs outside the try.
            final int idx = (int)(Math.random() * testDevices.length);
            for (int i = 0, count = testDevices[idx].length; i < count; ++i) {
                bldr.粧.粧.add(testDevices[idx][i]);
            }
        }

        // Any Throwable in here ends load silently; if it strikes before the fields are assigned,
        // adView and nativeBanner keep their earlier values.
        try {
            if (source == 1) {
                // A null customView skips this branch. The view starts GONE until 黂 finds it
                // populated; only an exact MATCH_PARENT customWidth fills the parent, and anything
                // else wraps.
                if (customView instanceof ViewGroup) {
                    customView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            customWidth == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    parent.addView(customView, params);

                    this.adView = null;
                    this.nativeBanner = customView;
                    customView.LoadAd(ctx, adUnit, customWidth, customHeight, new Listener(this));
                }
                final AdRequest adRequest = new AdRequest(bldr);

            } else if (source == 0) {
                final AdView newAdView = new AdView(ctx);
                newAdView.setAdUnitId(adUnit);
                newAdView.setAdListener(new Listener(this));
                if (adaptive) {
                    newAdView.setAdSize(computeAdSize(ctx));
                } else {
                    newAdView.setAdSize(AdSize.黂);
                }

                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                parent.addView(newAdView, params);

                final AdRequest adRequest = new AdRequest(bldr);
                newAdView.loadAd(adRequest);

                this.adView = newAdView;
                this.nativeBanner = null;
            } else {
                final AdRequest adRequest = new AdRequest(bldr);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * The weak reference lets the loader be collected while the ad view still holds this listener;
     * both non-empty callbacks return early once it is gone.
     */
    public static final class Listener extends AdListener {
        public final WeakReference<BannerAdLoader> owner;

        public Listener(BannerAdLoader owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override public void 蘡() {}

        /**
         * Resets adStatus and detaches whichever view the loader holds; a set pendingAdUnit is
         * then reloaded into the same parent with the saved test devices.
         */
        @Override public void onAdFailedToLoad(LoadAdError err) {
            final BannerAdLoader owner = this.owner.get();
            if (owner == null) {
                return;
            }
            owner.adStatus = 0;
            final ViewGroup parent = owner.parentView;
            if (parent == null) {
                return;
            }
            try {
                if (owner.adView != null) {
                    parent.removeView(owner.adView);
                    owner.adView.粧();
                    owner.adView = null;
                }
                if (owner.nativeBanner != null) {
                    // AdController need not be a View, so only View implementations are removed
                    // from the parent; Destroy runs either way.
                    if (owner.nativeBanner instanceof View) {// blAdMobNativeBannerAdView
                        parent.removeView((View)owner.nativeBanner);
                    }
                    owner.nativeBanner.Destroy();
                    owner.nativeBanner = null;
                }
            } catch (Throwable t) {}

            if (owner.pendingAdUnit != null) {
                owner.load(parent.getContext(), parent, owner.pendingAdUnit, 0, true,
                        null, 0, 0, owner.testDevices);
                owner.pendingAdUnit = null;
            }
        }

        @Override public void 黂() {
            final BannerAdLoader owner = this.owner.get();
            if (owner == null) {
                return;
            }
            final ViewGroup root = owner.parentView;
            if (root != null) {
                // Only the first child with that id is removed; breaking right away also keeps the
                // loop off the now stale child count.
                final int linCount = root.getChildCount();
                for (int i = 0; i < linCount; ++i) {
                    final View linChild = root.getChildAt(i);
                    if (linChild != null && linChild.getId() == R.id.bl_my_banner_text_ad) {
                        root.removeViewAt(i);
                        break;
                    }
                }
            }
            ViewGroup parent = null;
            if (root != null) {
                final String adViewClass = AdView.class.getName();
                // Re-reads the child count after the possible removal. Names are compared exactly,
                // so an AdView subclass does not match, while any class name ending in
                // blAdMobNativeBannerAdView does.
                for (int i = 0, count = root.getChildCount(); i < count; ++i) {
                    final View w = root.getChildAt(i);
                    if (w instanceof ViewGroup) {
                        final String cls = w.getClass().getName();
                        if (cls.equals(adViewClass) || cls.endsWith("blAdMobNativeBannerAdView")
                                || cls.equals("com.google.ads.AdView")) {
                            parent = (ViewGroup)w;
                            break;
                        }
                    }
                }
            }
            int om = 0;
            if (parent != null && parent.getChildCount() != 0) {
                disableFocus(parent);
                om = detectMediationSdk(parent);
                // 99 means no mediation network view was found; a Google ad view anywhere below
                // turns it into 1, otherwise 99 is kept.
                if (om == 99) {
                    if (containsAdView(parent)) {
                        om = 1;
                    }
                }

                if (owner.adView != null) {
                    owner.adView.setVisibility(View.VISIBLE);
                }
                if (owner.nativeBanner != null && owner.nativeBanner instanceof View) {
                    ((View)owner.nativeBanner).setVisibility(View.VISIBLE);
                    disableFocus((ViewGroup)owner.nativeBanner);
                }
            }
            owner.adStatus = om;
            owner.pendingAdUnit = null;
        }

        // Makes the group and all of its descendants non-focusable
        public static void disableFocus(ViewGroup vg) {
            if (vg == null) {
                return;
            }
            vg.setFocusable(false);
            for (int i = 0, count = vg.getChildCount(); i < count; ++i) {
                final View v = vg.getChildAt(i);
                if (v == null) {
                    continue;
                }
                if (v instanceof ViewGroup) {
                    disableFocus((ViewGroup)v);
                } else {
                    v.setFocusable(false);
                }
            }
        }

        /**
         * Searches only the descendants of vg, depth-first, looking at and into ViewGroup children
         * alone; the first match at any depth returns true.
         */
        public static boolean containsAdView(ViewGroup vg) {
            final String adViewClass = AdView.class.getName();
            final String adWebViewClass = NativeAdView.class.getName();
            for (int i = 0, count = vg.getChildCount(); i < count; ++i) {
                View w = vg.getChildAt(i);
                if (w instanceof ViewGroup) {
                    final String cls = w.getClass().getName();
                    if (cls.startsWith("com.google.android.gms.ads.internal.") ||
                            cls.equals(adViewClass) || cls.equals(adWebViewClass) || cls.endsWith("blAdMobNativeBannerAdView") || cls.equals("com.google.ads.AdView")) {
                        return true;
                    }
                    if (containsAdView((ViewGroup)w)) {
                        return true;
                    }
                }
            }
            return false;
        }

        // Returns 99 when no view of a known mediation network is found
        public static int detectMediationSdk(ViewGroup vg) {
            // The first match wins in index order, depth-first: a plain FrameLayout at index 0
            // holding a com.inmobi. view beats a com.facebook. view at index 1, giving 3. Matching
            // views are not searched further, and non-group views are ignored.
            for (int i = 0, count = vg.getChildCount(); i < count; ++i) {
                View w = vg.getChildAt(i);
                if (w instanceof ViewGroup) {
                    final String cls = w.getClass().getName();
                    if (cls.startsWith("com.millennialmedia.")) {
                        return 2;
                    } else if (cls.startsWith("com.inmobi.")) {
                        return 3;
                    } else if (cls.startsWith("com.vpon.")) {
                        return 4;
                    } else if (cls.startsWith("com.smaato.")) {
                        return 5;
                    } else if (cls.startsWith("com.facebook.")) {
                        return 6;
                    } else if (cls.startsWith("com.mopub.")) {
                        return 7;
                    } else {
                        int r = detectMediationSdk((ViewGroup)w);
                        if (r != 99) {
                            return r;
                        }
                    }
                }
            }
            return 99;
        }

        @Override public void 鑱() {}
    }

}

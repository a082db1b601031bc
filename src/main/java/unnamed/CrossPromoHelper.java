/*
 * Chooses one app from a fixed catalogue to advertise and opens its store page with tracking
 * parameters. pickPromoApp builds the shared static catalogue on first use through addPromoApp. It
 * then scans the catalogue from a random start for an entry that suits the device's SDK level and
 * is not installed, caching each install check and the returned link on the entry. openMarketLink
 * is static and independent: depending on the style it either launches a store intent with a
 * referrer or hands off to BrowserOpener.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class CrossPromoHelper {
    /**
     * Keeps the activity as the context that pickPromoApp uses for the package name and package
     * manager lookups.
     */
    public CrossPromoHelper(FragmentActivity activity) {
        context = activity;
    }

    public static void openMarketLink(
            Context context,
            String utmSource,
            String utmMedium,
            String hadStyle,
            String packageName) {
        // A null style, or any style other than "sponsored" and "big_image", takes the store-page
        // path; only those two go to the more-apps page.
        if (!"sponsored".equals(hadStyle) && !"big_image".equals(hadStyle)) {
            // Open the store page with the tracking referrer
            if (packageName != null) {
                // With a null package name nothing is opened. utmSource and utmMedium must be
                // non-null here, because URLEncoder.encode throws NullPointerException for null
                // and that is not caught. Both values are replaced only after both have been
                // encoded, so an encoding failure leaves the raw values.
                try {
                    String encodedSource = URLEncoder.encode(utmSource, "UTF-8");
                    String encodedMedium = URLEncoder.encode(utmMedium, "UTF-8");
                    utmSource = encodedSource;
                    utmMedium = encodedMedium;
                } catch (UnsupportedEncodingException ignore) {
                    // ignore
                }
                StringBuilder linkMarket = new StringBuilder()
                        .append("market://details?id=")
                        .append(packageName)
                        .append("&referrer=")
                        .append("utm_source%3D")
                        .append(utmSource)
                        .append("%26utm_medium%3D")
                        .append(utmMedium)
                        .append("%26utm_campaign%3DHouseNativeAd");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkMarket.toString()));
                // NEW_TASK lets the intent start from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // If no app handles market links, the failure is swallowed and nothing opens.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignore) {
                    // ignore
                }
            }
        } else {
            BrowserOpener.openMoreApps(context);
        }
    }

    /**
     * Adds one catalogue entry unless its package equals packageName, the running app's own
     * package, so an app never promotes itself. packageName must be non-null, and duplicates are
     * not filtered.
     */
    public static void addPromoApp(
            ArrayList<PromoApp> promoApps,
            String packageName,
            Context context,
            String appPackageName,
            int minSdk,
            String appName,
            int appIconResId) {
        if (packageName.equals(appPackageName)) {
            return;
        }

        promoApps.add(
                new PromoApp(
                        minSdk,
                        appIconResId,
                        context,
                        appPackageName,
                        appName
                )
        );
    }

    public final PromoAppLink pickPromoApp() {
        // The catalogue is static and built once, by the first instance that calls this, using
        // that instance's context; later instances reuse it. It holds seven entries, or six when
        // the running app is one of them.
        if (null == promoApps) {
            promoApps = new ArrayList<>(7);
            Context context = this.context;
            String packageName = context.getPackageName();

            addPromoApp(
                    promoApps,
                    packageName,
                    context,
                    "com.lorsaza.gphone.app2sd",
                    9,
                    "AppMgr III (Move apps to SD)",
                    R.drawable.had_appmgr
            );
            addPromoApp(
                    promoApps,
                    packageName,
                    context,
                    "com.lorsaza.gphone.acc.free",
                    9,
                    "1Tap Cleaner (Cache/SD cleaner)",
                    R.drawable.had_1tap_cleaner
            );
            addPromoApp(
                    promoApps,
                    packageName,
                    context,
                    "com.lorsaza.gphone.aprofile",
                    16,
                    "aProfiles - Auto tasks, schedule profiles",
                    R.drawable.had_autoprofile
            );
            addPromoApp(
                    promoApps,
                    packageName,
                    context,
                    "com.lorsaza.gphone.aCompassPlus",
                    9,
                    "3D Compass+ (AR, map, more)",
                    R.drawable.had_compass
            );
            addPromoApp(
                    promoApps,
                    packageName,
                    context,
                    "com.lorsaza.gphone.bfont",
                    9,
                    "Big Font (change font size)",
                    R.drawable.had_bigfont
            );
            addPromoApp(
                    promoApps,
                    packageName,
                    context,
                    "com.lorsaza.gphone.uninstaller",
                    9,
                    "App Usage - Manage/Track Usage",
                    R.drawable.had_appusage
            );
            addPromoApp(
                    promoApps,
                    packageName,
                    context,
                    "com.lorsaza.gphone.aCurrency",
                    9,
                    "aCurrency (exchange rate)",
                    R.drawable.had_currency
            );
        }

        // Reads the static list into a local of the same name, which hides the field for the rest
        // of the method.
        ArrayList<PromoApp> promoApps = CrossPromoHelper.promoApps;

        int unwantedIndex = promoApps.size();
        // Start at a random index and pick the first app that is not installed.
        int finalIndex = (int) (Math.random() * unwantedIndex);
        int i = finalIndex;
        int sdkInt = Build.VERSION.SDK_INT;
        Context context = this.context;
        String ownPackageName = context.getPackageName();
        // The package manager is fetched only when an install status is first needed.
        PackageManager packageManager = null;

        do {
            PromoApp promoApp = promoApps.get(i);
            // Entries that need a higher SDK level, or that name the running app, are passed over.
            if (sdkInt >= promoApp.minSdk && !ownPackageName.equals(promoApp.packageName)) {
                // installed stays null until it is checked, then is cached for the catalogue's
                // lifetime, so an app installed or removed later keeps its old status in this
                // process.
                if (null == promoApp.installed) {
                    if (null == packageManager) {
                        packageManager = context.getPackageManager();
                    }
                    // If getPackageInfo succeeds, the package counts as installed; any exception,
                    // not only a missing package, counts as not installed.
                    try {
                        // may throw NameNotFoundException
                        packageManager.getPackageInfo(promoApp.packageName, 0);
                        promoApp.installed = true;
                    } catch (Exception ignore) {
                        promoApp.installed = false;
                    }
                }
                if (!promoApp.installed) {
                    // The link is created once per entry, so repeated picks of the same app return
                    // the same PromoAppLink object.
                    if (null == promoApp.link) {
                        promoApp.link = new PromoAppLink(promoApp);
                    }
                    return promoApp.link;
                }
            }
            if (++i >= unwantedIndex) {
                i = 0;
            }
        } while (i != finalIndex);

        // When every entry is installed or unsuitable, the entry at the random start is returned
        // anyway, even if it is installed or needs a higher SDK level.
        PromoApp promoApp = promoApps.get(finalIndex);
        if (null == promoApp.link) {
            promoApp.link = new PromoAppLink(promoApp);
        }
        return promoApp.link;
    }

    /**
     * The activity passed to the constructor.
     */
    public final Context context;
    /**
     * Catalogue shared by all instances; it is null until pickPromoApp first runs.
     */
    public static ArrayList<PromoApp> promoApps;

    /**
     * Wrapper handed out by pickPromoApp, with one cached per catalogue entry.
     */
    public static final class PromoAppLink {
        public final PromoApp app;

        public PromoAppLink(PromoApp app) {
            this.app = app;
        }

        /**
         * Two links are equal when both wrap apps with the same package name; a link with a null
         * app equals only itself.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (!(obj instanceof PromoAppLink)) return false;
            PromoApp app = this.app;
            if (null == app) return false;
            PromoApp other = ((PromoAppLink) obj).app;
            return null != other && other.equals(app);
        }

    }

    /**
     * Catalogue entry holding the package, minimum SDK level, display label and icon resource,
     * plus the cached install status and link.
     */
    public static final class PromoApp {
        public final String packageName;
        public final int minSdk;
        public final String label;
        public final int iconRes;
        /**
         * Tri-state: null means pickPromoApp has not checked it yet.
         */
        public Boolean installed;
        public PromoAppLink link;

        public PromoApp(
                int minSdk, int iconRes, Context context, String packageName, String label) {
            this.packageName = packageName;
            this.minSdk = minSdk;
            this.label = label;
            this.iconRes = iconRes;
            this.installed = null;
            this.link = null;

            context.getString(R.string.bl_install);
        }

        /**
         * Entries are equal by package name alone; the other entry's package name must be
         * non-null.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (!(obj instanceof PromoApp)) return false;
            return ((PromoApp) obj).packageName.equals(packageName);
        }

    }

}

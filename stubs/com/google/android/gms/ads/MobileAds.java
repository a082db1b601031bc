// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

public final class MobileAds {
    private MobileAds() {
    }

    /** The version of this stand-in (it is no SDK release). */
    public static VersionInfo getVersion() {
        return new VersionInfo(0, 0, 0);
    }

    /** A global SDK setting: there is nothing to set here. */
    public static void 囍() {
    }
}

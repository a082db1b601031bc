// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's log. */
public final class zzcat {
    private zzcat() {
    }

    /** Logs a failed remote call at the given level. */
    public static void 鑱(int level) {
        Log.println(level, "Ads", "remote call failed");
    }
}

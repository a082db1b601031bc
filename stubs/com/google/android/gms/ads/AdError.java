// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

public class AdError {
    /** The error code. */
    public final int 粧;
    public final String message;
    public final String domain;
    public final AdError cause;

    public AdError(int code, String message, String domain, AdError cause) {
        this.粧 = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "{ Code: " + 粧 + ", Message: " + message + ", Domain: " + domain + " }";
    }
}

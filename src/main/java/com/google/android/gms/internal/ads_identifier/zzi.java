/*
 * Holds a zero constant; loading the class constructs one zzg.
 */
package com.google.android.gms.internal.ads_identifier;

public final class zzi {
    public static final int 粧 = 0;

    static {
        new zzg();
    }
}

/*
 * Non-instantiable holder of one int constant whose value is zero.
 */
package com.google.android.gms.internal.ads_identifier;

public final class zzc {
    public static final int 粧 = 0;

    private zzc(){
        super();
    }

    static {
        zzc.class.getClassLoader();
    }
}

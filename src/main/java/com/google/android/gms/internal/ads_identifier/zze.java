/*
 * Abstract type joining zzb with the zzf calls, plus a zero constant.
 */
package com.google.android.gms.internal.ads_identifier;

public abstract class zze extends zzb implements zzf {
    public static final int 鸂 = 0;
}

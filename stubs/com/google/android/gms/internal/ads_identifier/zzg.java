// Stand-in for a Play services internal of the ads identifier library, not the real library.
package com.google.android.gms.internal.ads_identifier;

public final class zzg {
}

// Stand-in for Google Play Billing's internal logging helper (zzb); 粧 = the log level of its warnings.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {
	public static final int 粧 = Log.WARN;
}

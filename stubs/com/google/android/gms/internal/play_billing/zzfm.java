// Stand-in for Google Play Billing's internal log configuration message (zzfm); the code passes it on unread.
package com.google.android.gms.internal.play_billing;

public final class zzfm {
}

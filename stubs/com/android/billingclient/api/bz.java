// Stand-in for an internal parameter object of Google Play Billing (bz); the code passes it on unread.
package com.android.billingclient.api;

public final class bz {
}

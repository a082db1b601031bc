// Stand-in for Play in-app update's update info (com.google.android.play:app-update): what the Play Store
// answered about an update of this app.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int INSTALL_STATUS_UNKNOWN = 0;
    /** updateAvailability. */
    public final int 粧;
    /** installStatus. */
    public final int 囍;
    private final PendingIntent flexibleIntent;
    private final PendingIntent immediateIntent;

    public AppUpdateInfo(int updateAvailability, int installStatus, PendingIntent flexibleIntent, PendingIntent immediateIntent) {
        this.粧 = updateAvailability;
        this.囍 = installStatus;
        this.flexibleIntent = flexibleIntent;
        this.immediateIntent = immediateIntent;
    }

    /** The intent that starts an update of the options' type, null when that type is not allowed. */
    public PendingIntent 粧(AppUpdateOptions options) {
        return options.appUpdateType == 0 ? flexibleIntent : immediateIntent;
    }
}

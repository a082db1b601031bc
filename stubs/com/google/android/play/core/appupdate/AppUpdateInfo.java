// Stand-in for Play in-app update's update info (com.google.android.play:app-update): what the Play Store
// answered about an update of this app.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int INSTALL_STATUS_UNKNOWN = 0;
    private final int updateAvailability;
    private final int installStatus;
    private final PendingIntent flexibleIntent;
    private final PendingIntent immediateIntent;

    public AppUpdateInfo(int updateAvailability, int installStatus, PendingIntent flexibleIntent, PendingIntent immediateIntent) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.flexibleIntent = flexibleIntent;
        this.immediateIntent = immediateIntent;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** True when there is an intent that starts an update of the options' type. */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return (options.appUpdateType == 0 ? flexibleIntent : immediateIntent) != null;
    }
}

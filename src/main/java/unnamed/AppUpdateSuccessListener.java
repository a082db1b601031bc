/*
 * Receives the result of an app-update info request and stores it on the view model. It logs the
 * availability whenever that is not 1. When availability is 2 it builds a bit mask of the allowed
 * update types, logs it and publishes it through allowedUpdateTypes if the mask is non-zero.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final AppUpdater.UpdateViewModel viewModel;

    public AppUpdateSuccessListener(AppUpdater.UpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSuccess(Object object) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo)object;
        AppUpdater.UpdateViewModel updateViewModel = this.viewModel;
        // The result is stored before any check, so a null result also replaces updateInfo with
        // null.
        updateViewModel.updateInfo = appUpdateInfo;
        BaseApplication app = BaseApplication.getInstance();
        // A null result counts as availability 0, which is logged as "unknown(0)".
        int n = appUpdateInfo == null ? 0 : appUpdateInfo.updateAvailability();
        // Availability 1 ("update_not_available") is the only value that is not logged.
        if (1 != n) {
            String string = n != 2 ? (n != 3 ? (n != 1 ? TextHelper.concatWithInt("unknown(", n, ")") : "update_not_available") : "developer_triggered_update_in_progress") : "update_available";
            DebugLog.log(app, "get update availability: " + string);
        }
        if (appUpdateInfo != null && appUpdateInfo.updateAvailability() == 2) {
            int n2 = 0;
            // IMMEDIATE sets bit 2 and FLEXIBLE sets bit 1, so both allowed gives 3.
            int n3 = appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)) ? 2 : 0;
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                n2 = 1;
            }
            int n4 = n3;
            // Worked values: both types allowed gives 2 | 1 = 3, only flexible gives 1, and only
            // immediate gives 2.
            if (n2 != 0) {
                n4 = n3 | 1;
            }
            StringBuilder message = new StringBuilder("allowed app update type: ");
            message.append(AppUpdater.UpdateViewModel.updateTypeName(n4));
            DebugLog.log(app, message.toString());
            // A mask of 0 means neither type is allowed, and nothing is dispatched.
            if (n4 != 0) {
                updateViewModel.allowedUpdateTypes.dispatchValue(n4, false);
            }
        }
    }
}

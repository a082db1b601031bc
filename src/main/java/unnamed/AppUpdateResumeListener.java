/*
 * Receives fresh AppUpdateInfo from a success callback and acts on it only while the weakly held
 * activity still exists. The activity's UpdateViewModel supplies the update type chosen earlier.
 * Type 2 stores the new info in the model and starts the update flow again with the saved request
 * code. Type 1 shows the update snackbar. A collected activity only produces a debug log entry.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import java.lang.ref.WeakReference;

public final class AppUpdateResumeListener implements OnSuccessListener {
    /**
     * Held weakly, so the activity can be collected while the task is pending; a null get() ends
     * in the log call at the bottom.
     */
    public final WeakReference activityRef;
    /**
     * Passed unchanged to startUpdateFlow when the flow restarts.
     */
    public final int requestCode;

    public AppUpdateResumeListener(WeakReference weakReference, int i) {
        this.activityRef = weakReference;
        this.requestCode = i;
    }

    @Override
    public final void onSuccess(Object obj) {
        int installStatus;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        int restart = 1;
        FragmentActivity fragmentActivity = (FragmentActivity) this.activityRef.get();
        if (fragmentActivity != null) {
            // A null info object counts as install status 0, which never matches the snackbar
            // case.
            if (appUpdateInfo != null) {
                installStatus = appUpdateInfo.installStatus();
            } else {
                installStatus = 0;
            }
            AppUpdater.UpdateViewModel model = AppUpdater.UpdateViewModel.forActivity(fragmentActivity);
            int updateType = model.updateType;
            int availability;
            // With type 2, the flow restarts only when the fresh info's updateAvailability() is 3.
            // With type 1, the snackbar shows only when installStatus is 11. Any other case does
            // nothing.
            if (updateType == 2) {
                if (appUpdateInfo != null) {
                    availability = appUpdateInfo.updateAvailability();
                } else {
                    availability = 0;
                }
                if (availability != 3) {
                    restart = 0;
                }
                if (restart != 0) {
                    // The model gets the fresh info before startUpdateFlow runs.
                    model.updateInfo = appUpdateInfo;
                    model.startUpdateFlow(fragmentActivity, this.requestCode);
                    return;
                }
                return;
            } else if (updateType == 1 && installStatus == 11) {
                AppUpdater.showUpdateSnackbar(fragmentActivity);
                return;
            } else {
                return;
            }
        }
        // Reached only when the activity reference has been cleared.
        DebugLog.log(BaseApplication.getInstance(), "onResume(): abort due to act is null");
    }
}

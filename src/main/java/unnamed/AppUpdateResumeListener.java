package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import java.lang.ref.WeakReference;

/**
 * When update info arrives, resumes or reports an update, but only while the activity is still
 * reachable.
 */
public final class AppUpdateResumeListener implements OnSuccessListener {
    public final WeakReference activityRef;
    public final int requestCode;

    public AppUpdateResumeListener(WeakReference weakReference, int i) {
        this.activityRef = weakReference;
        this.requestCode = i;
    }

    @Override
    public final void onSuccess(Object obj) {
        int installStatus;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        int i = 1;
        // The activity is held weakly, so it may already be collected. In that case only a log
        // line is written.
        FragmentActivity fragmentActivity = (FragmentActivity) this.activityRef.get();
        if (fragmentActivity != null) {
            // A null info counts as installStatus 0, which never shows the snackbar.
            if (appUpdateInfo != null) {
                installStatus = appUpdateInfo.installStatus();
            } else {
                installStatus = 0;
            }
            AppUpdater.UpdateViewModel forActivity = AppUpdater.UpdateViewModel.forActivity(fragmentActivity);
            int i2 = forActivity.updateType;
            int i3;
            // With type 2, the flow restarts only when the fresh info's updateAvailability() is 3. With type 1, the
            // snackbar shows only when installStatus is 11. Any other case does nothing.
            if (i2 == 2) {
                AppUpdateInfo appUpdateInfo2 = appUpdateInfo;
                if (appUpdateInfo2 != null) {
                    i3 = appUpdateInfo2.updateAvailability();
                } else {
                    i3 = 0;
                }
                if (i3 != 3) {
                    i = 0;
                }
                if (i != 0) {
                    forActivity.updateInfo = appUpdateInfo2;
                    forActivity.startUpdateFlow(fragmentActivity, this.requestCode);
                    return;
                }
                return;
            } else if (i2 == 1 && installStatus == 11) {
                AppUpdater.showUpdateSnackbar(fragmentActivity);
                return;
            } else {
                return;
            }
        }
        DebugLog.log(BaseApplication.getInstance(), "onResume(): abort due to act is null");
    }
}

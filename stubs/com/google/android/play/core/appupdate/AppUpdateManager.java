// Stand-in for Play in-app update (com.google.android.play:app-update): there is no Play Store here, so the
// update check answers that no update is available and no update flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.listener.StateUpdatedListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AppUpdateManager {
    private final Set<StateUpdatedListener<InstallState>> listeners = new CopyOnWriteArraySet<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(AppUpdateInfo.UPDATE_NOT_AVAILABLE, AppUpdateInfo.INSTALL_STATUS_UNKNOWN, null, null));
    }

    public void registerListener(StateUpdatedListener<InstallState> listener) {
        listeners.add(listener);
    }

    public void unregisterListener(StateUpdatedListener<InstallState> listener) {
        listeners.remove(listener);
    }

    /** Starts a flow only for an info that offers an update of that type: never, here. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, Activity activity, AppUpdateOptions options, int requestCode) {
        return info.isUpdateTypeAllowed(options);
    }

    public Task<Void> completeUpdate() {
        return Tasks.forException(new IllegalStateException("No update has been downloaded"));
    }
}

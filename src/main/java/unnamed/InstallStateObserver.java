/*
 * LiveData observer that shows the update snackbar on a weakly held activity when the observed
 * install state reports download completion status 11.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.play.core.install.InstallState;

import java.lang.ref.WeakReference;

public final class InstallStateObserver implements Observer {
    /**
     * Weak, so an observer that is still registered does not keep the activity alive.
     */
    public final WeakReference activityRef;

    public InstallStateObserver(WeakReference weakReference) {
        this.activityRef = weakReference;
    }

    @Override
    public final void onChanged(Object obj) {
        InstallState installState = (InstallState) obj;
        if (installState != null) {
            // Shows the snackbar only when installStatus() returns 11. Null states are ignored.
            if (installState.installStatus() == 11) {
                // The activity is looked up only after the status matches; if it has been
                // collected, nothing is shown.
                FragmentActivity fragmentActivity = (FragmentActivity) this.activityRef.get();
                if (fragmentActivity != null) {
                    AppUpdater.showUpdateSnackbar(fragmentActivity);
                }
            }
        }
    }
}

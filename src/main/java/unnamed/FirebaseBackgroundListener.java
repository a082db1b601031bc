/*
 * Bound to one FirebaseApp, it registers a heartbeat with the app's default heartbeat controller
 * each time the app returns to the foreground. Moving to the background does nothing.
 */
package unnamed;

import com.google.firebase.FirebaseApp;

public final class FirebaseBackgroundListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;

    public FirebaseBackgroundListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override
    public final void onBackgroundStateChanged(boolean backgrounded) {
        FirebaseApp app = this.app;

        if (!backgrounded) {
            app.defaultHeartBeatController.get().registerHeartBeat();
        }
    }
}

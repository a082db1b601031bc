/*
 * Turns package add, remove and change broadcasts into message 10 on the app's pkgChangedHandler,
 * dropping any still-pending copy first so that a burst of broadcasts yields one delayed message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aSpotCat.MainApp;

public final class PackageChangeReceiver extends BroadcastReceiver {
    public final MainApp app;

    public PackageChangeReceiver(final MainApp app_) {
        super();
        app = app_;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The package name is the scheme-specific part of the intent's data URI; an empty one is
        // ignored.
        final String ssp = intent.getData().getEncodedSchemeSpecificPart();
        if (ssp==null || ssp.length()==0) return;
        long delay;
        // posts message 10 to the app's handler after a delay that depends on the change
        if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) {
            delay = 500;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action)) {
            delay = 3000;
        } else if (Intent.ACTION_PACKAGE_CHANGED.equalsIgnoreCase(action)) {
            // A change flagged to keep the app running triggers nothing.
            if (intent.getBooleanExtra(Intent.EXTRA_DONT_KILL_APP, false)) return;
            delay = 500;
        } else return;
        // An add at 0 ms and a remove at 200 ms leave a single message at 3200 ms.
        app.pkgChangedHandler.removeMessages(10);
        app.pkgChangedHandler.sendEmptyMessageDelayed(10, delay);
    }
}

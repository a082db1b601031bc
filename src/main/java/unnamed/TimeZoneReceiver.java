package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

/**
 * On a time zone change, the default zone is read again and the change is logged.
 */
public final class TimeZoneReceiver extends BroadcastReceiver {

    public final BaseApplication app;

    public TimeZoneReceiver(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TimeZone.setDefault(null);
        DebugLog.logEvent(app, "time zone: " + TimeZone.getDefault().getID());
    }
}

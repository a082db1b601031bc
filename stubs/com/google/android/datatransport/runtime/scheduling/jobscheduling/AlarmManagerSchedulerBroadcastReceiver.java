// Stand-in for datatransport's alarm receiver (transport-runtime): nothing is uploaded, so an alarm does nothing.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
    /** Read by the upload completion callback. */
    public static int 粧 = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

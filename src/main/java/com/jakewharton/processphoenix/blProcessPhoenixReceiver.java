package com.jakewharton.processphoenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * The app's receiver of process commands, on ProcessPhoenix: command 1 ends the process whose id
 * comes in "pid" and starts the app again from its launcher activity.
 */
public final class blProcessPhoenixReceiver extends BroadcastReceiver {
	public static final String ACTION_CMD = "com.lorsaza.gphone.base.processphoenix.ActionCmd";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION_CMD.equals(intent.getAction()) || intent.getIntExtra("c", 0) != 1) {
			return;
		}
		int pid = intent.getIntExtra("pid", 0);
		if (pid != 0 && pid != Process.myPid()) {
			Process.killProcess(pid);
		}
		ProcessPhoenix.triggerRebirth(context);
	}
}

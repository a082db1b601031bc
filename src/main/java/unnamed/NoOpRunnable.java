package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class NoOpRunnable implements Runnable {

	public NoOpRunnable() {

	}

	/**
	 * Reading the static field initializes the receiver class if it was not already.
	 */
	@Override
	public final void run() {
		// Reads a static field of the receiver class; the value is not used.
		int stophere = AlarmManagerSchedulerBroadcastReceiver.粧;
	}
}

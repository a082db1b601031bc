/*
 * Reports uncaught exceptions for the app. init registers one instance with CrashHandlers. Each
 * instance captures the default handler present when it is built and later forwards exceptions to
 * it. Crashes are passed to BaseApplication once that exists, and a report schedules an
 * UnknownErrorToast to run one second later.
 */
package unnamed;

import android.os.Looper;

public final class CrashReporter extends CrashHandlers.Reporter {
	/**
	 * Read at construction, so it holds whatever default handler was installed before this
	 * reporter existed.
	 */
	public volatile Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	public static volatile boolean initialized = false;
			
	/**
	 * Being synchronized, with the flag checked first, means repeated or concurrent calls register
	 * only one reporter.
	 */
	public static synchronized void init() {
		if(initialized) return;
		CrashHandlers.register(new CrashReporter());
		initialized = true;
	}
	
	@Override
	public final void scheduleReport() {
		// Show the error toast after a delay of one second.
		final UnknownErrorToast toast = new UnknownErrorToast();
		final DispatcherHolder scope = DispatcherHolder2.dispatchers;
		final DelayedTask task = new DelayedTask(1000L, toast, null);
		BaseSettings.launch(DispatcherHolder2.dispatchers, DispatcherHolder2.defaultContext, task, 2);
	}
	
	@Override
	public final void onStop() {
	}
	
	@Override
	public final void logUncaught(final Thread thread, final Throwable thr) {
		// Before the application singleton exists, crashes are not passed to it.
		if (BaseApplication.isInitialized()) {
			BaseApplication.getInstance().notifyCrash(thread, thr);
		}
	}
	
	@Override
	public final void forwardException(final Throwable thr) {
		synchronized (CrashReporter.class) {
			if (defaultHandler != null) {
				// The exception is handed on as if thrown on the main thread, whatever thread
				// raised it.
				defaultHandler.uncaughtException(Looper.getMainLooper().getThread(), thr);
			}
		}
	}
}

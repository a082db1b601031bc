/*
 * Shared background handler on its own named HandlerThread, started once in the static
 * initializer; postDelayed forwards to it. If the thread can't be made, the error is reported and
 * posted work runs on the main looper.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

public final class GlobalWorkerHandler {

	public static final AsyncHandler handler;
	public static final GlobalWorkerHandler instance;

	public final boolean postDelayed(Runnable r, long delayMillis) {
		return handler.postDelayed(r, delayMillis);
	}

	static {
		instance = new GlobalWorkerHandler();
		Looper looper;
		try {
			HandlerThread handlerThread = new HandlerThread("blGlobalWorkerHandler");
			handlerThread.start();
			looper = handlerThread.getLooper();
		} catch (Throwable th) {
			BaseApplication.reportError("error while creating a named " + "blGlobalWorkerHandler" + " HandlerThread", th);
			looper = Looper.getMainLooper();
		}
		handler = new AsyncHandler(looper, true);
	}
}

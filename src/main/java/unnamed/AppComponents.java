package unnamed;

import android.content.Context;

/**
 * The app-wide components made once by blAppInitializer at startup: the application context.
 */
public final class AppComponents {
	public final Context appContext;

	public AppComponents(Context context) {
		final Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
	}
}

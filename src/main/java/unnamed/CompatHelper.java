/*
 * Thin static wrappers around newer platform calls for back handling, typed Intent extras and
 * locale configuration.
 */
package unnamed;

import android.app.LocaleConfig;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class CompatHelper {
	/**
	 * Plain cast, so a value that is not an OnBackInvokedCallback throws ClassCastException.
	 */
	public static OnBackInvokedCallback toBackCallback(final Object o) {
		return (OnBackInvokedCallback) o;
	}

	public static void registerBackCallback(final OnBackInvokedDispatcher dispatcher,
	        final OnBackInvokedCallback callback) {
		// The callback is registered at overlay priority on the given dispatcher.
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
	}

	public static Object getMessengerExtra(final Intent i) {
		// Reads the "ClientCallbackMessenger" extra through the typed overload, restricted to
		// Messenger.
		return i.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
	}

	public static LocaleConfig createLocaleConfig(final Context context) {
		return new LocaleConfig(context);
	}
}

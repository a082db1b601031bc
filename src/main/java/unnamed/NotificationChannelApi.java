package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * API 26 notification channel calls used by NotificationHelper.NotificationChannels: the channel for
 * running jobs is quiet and hidden from badges, the miscellaneous and new-version ones use the
 * default importance, and no channel makes lights or vibrates.
 */
public final class NotificationChannelApi {
	public static NotificationChannel createServiceChannel(String id, CharSequence name) {
		return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
	}

	public static NotificationChannel createMiscChannel(String id, CharSequence name) {
		return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
	}

	public static NotificationChannel createUpdateChannel(String id, CharSequence name) {
		return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
	}

	public static void configureForServices(NotificationChannel channel) {
		channel.setShowBadge(false);
	}

	public static void configureCommon(NotificationChannel channel) {
		channel.enableLights(false);
	}

	public static void finishCommon(NotificationChannel channel) {
		channel.enableVibration(false);
	}

	public static void finishServiceChannel(NotificationChannel channel) {
		channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
	}

	public static void configureForUpdates(NotificationChannel channel) {
		channel.setShowBadge(true);
	}
}

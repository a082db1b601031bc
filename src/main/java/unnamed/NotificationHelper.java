/*
 * Opens the system's per-app notification settings screen and makes sure known notification
 * channels exist. openNotificationSettings starts the screen from whichever Activity or Fragment
 * is passed as key, or as a new task from the context. NotificationChannels records each channel
 * id it has handled in a process-wide set, so ensureChannel builds and registers a channel only
 * the first time an id is seen; ids it doesn't know fall back to "bl_misc".
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;

import com.lorsaza.gphone.aSpotCat.R;

public final class NotificationHelper {

    @SuppressLint("InlinedApi")
    public static boolean openNotificationSettings(Context context, Object key, int resultCode) {
        final int sdkInt = Build.VERSION.SDK_INT;
        // Both the "app_package" and "app_uid" extras and, from API 26, EXTRA_APP_PACKAGE are set,
        // so the settings screen finds the app whichever extras it reads.
        final Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        if (sdkInt >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }

        try {
            // resultCode is passed on as the request code; a key of any other type, null included,
            // starts the screen from the context instead.
            if (key instanceof Activity) {
                ((Activity) key).startActivityForResult(intent, resultCode);
            } else if (key instanceof Fragment) {
                ((Fragment) key).startActivityForResult(intent, resultCode, null);
            } else if (key instanceof android.app.Fragment) {
                ((android.app.Fragment) key).startActivityForResult(intent, resultCode);
            } else {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            return true;
        } catch (Exception ex) {
        }

        // Any exception while starting, such as no activity handling the intent, ends here with
        // false.
        return false;
    }

    public static final class NotificationChannels {

        /**
         * Ids already handled by ensureChannel in this process; the set is created lazily and
         * guarded by the class lock.
         */
        public static ArraySet<String> createdChannelIds;

        /**
         * A static synchronized method locks NotificationChannels.class, the same monitor
         * ensureChannel takes when reading the set.
         */
        public static synchronized void addCreatedChannelId(String id) {
            if (createdChannelIds == null) {
                createdChannelIds = new ArraySet<>();
            }

            createdChannelIds.add(id);
        }

        public static void createChannel(Context context, NotificationChannel channel) {
            // Channels exist only from API 26; below that nothing is registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)) //
                    .createNotificationChannel(channel);
            }
        }

        /**
         * Returns the id the caller should post with: the same id for known ones and "bl_misc"
         * otherwise. Example: "foo" recurses once and returns "bl_misc", creating that channel on
         * its first use. defaultTitle is used only as the "bl_new_version" channel name.
         */
        public static String ensureChannel(Context context, String channelId, String defaultTitle) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return channelId;
            }

            boolean channelExists = false;

            // Check if the channel was already created
            try {
                synchronized (NotificationHelper.NotificationChannels.class) {
                    if (createdChannelIds != null) {
                        channelExists = createdChannelIds.contains(channelId);
                    }
                }
            } catch (Exception e) {
            }

            if (channelExists) {
                return channelId;
            }

            if ("bl_run_job".equals(channelId)) {
                // The id is recorded before the channel is built, so later calls for it return
                // early.
                addCreatedChannelId(channelId);
                final NotificationChannel channel = NotificationChannelApi.createServiceChannel //
                    (channelId, context.getString(R.string.bl_running_services));
                NotificationChannelApi.configureForServices(channel);
                NotificationChannelApi.configureCommon(channel);
                NotificationChannelApi.finishCommon(channel);
                NotificationChannelApi.finishServiceChannel(channel);
                createChannel(context, channel);
                return channelId;
            } else if ("bl_misc".equals(channelId)) {
                addCreatedChannelId(channelId);
                final NotificationChannel channel = NotificationChannelApi.createMiscChannel //
                    (channelId, context.getString(R.string.bl_miscellaneous));
                NotificationChannelApi.configureCommon(channel);
                NotificationChannelApi.finishCommon(channel);
                createChannel(context, channel);
                return channelId;
            } else if ("bl_new_version".equals(channelId)) {
                addCreatedChannelId(channelId);
                final NotificationChannel channel = NotificationChannelApi.createUpdateChannel //
                    (channelId, defaultTitle);
                NotificationChannelApi.configureCommon(channel);
                NotificationChannelApi.finishCommon(channel);
                NotificationChannelApi.configureForUpdates(channel);
                createChannel(context, channel);
                return channelId;
            } else if ("miscellaneous".equals(channelId)) {
                // This id is recorded and returned without a channel being built or registered
                // here.
                addCreatedChannelId(channelId);
                return channelId;
            }

            return ensureChannel(context, "bl_misc", null);
        }
    }
}

/*
 * Background work that posts one notification inviting the user to open MainWnd, but only after
 * PrefWnd reports a version upgrade. runTask builds a PendingIntent to MainWnd marked with
 * EXTRA_SRC 1, ensures a notification channel named with the formatted title, and posts the
 * notification. A failure to load the large icon or to post is swallowed, and the result is
 * success in every case, so WorkManager does not retry.
 */
package com.lorsaza.gphone.base.content;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.MainWnd;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.work.blBaseWorker;

import unnamed.BaseApplication;
import unnamed.NotificationHelper;

public final class SelfPkgUpdatedWorker extends blBaseWorker {
    public SelfPkgUpdatedWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override // com.lorsaza.gphone.base.work.blBaseWorker
    public final ListenableWorker.Result.Success runTask() {
        Context applicationContext = getApplicationContext();
        final BaseApplication updater = BaseApplication.instance;
        Bitmap bitmap = null;
        // Nothing is shown unless BaseApplication.instance exists, PrefWnd reports a version upgrade, and
        // NotificationManagerCompat reports notifications as enabled.
        if ((updater == null ? null : BaseApplication.instance) != null && PrefWnd.isVersionUpgraded(applicationContext)
                && NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) {
            Intent intent = new Intent(applicationContext, MainWnd.class);
            intent.putExtra(MainWnd.EXTRA_SRC, 1);
            // Storing the intent's own URI form as its data puts the extras into the data.
            // PendingIntent matching compares data but not extras, so this intent stays distinct
            // from MainWnd intents that differ only in extras.
            intent.setData(Uri.parse(intent.toUri(1)));
            PendingIntent activity = PendingIntent.getActivity(applicationContext, 0, intent, 201326592);

            // The channel id is fixed as bl_new_version, and its display name reuses the title
            // shown in the notification. The builder uses whatever id ensureChannel returns.
            String s = NotificationHelper.NotificationChannels.ensureChannel(applicationContext, "bl_new_version",
                    applicationContext.getString(R.string.bl_noty_nv_title, MainApp.getInstance().getAppName()));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, s);
            builder.setColor(-769226);
            builder.setSmallIcon(R.drawable.ic_stat_star);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            builder.setContentTitle(applicationContext.getString(R.string.bl_noty_nv_title,
                    MainApp.getInstance().getAppName()));
            builder.setContentText(applicationContext.getString(R.string.bl_noty_nv_desc));
            builder.setContentIntent(activity);
            builder.setWhen(0L);
            try {
                Drawable drawable = ResourcesCompat.getDrawable(applicationContext.getResources(), R.drawable.icon, null);
                // Only a BitmapDrawable yields a bitmap here. Any other drawable type leaves the
                // large icon unset, as does an exception while loading.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                }
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            } catch (Exception e) {
            }
            // Posting under the fixed id 100 means a later run replaces the earlier notification
            // instead of adding a second one.
            try {
                ((NotificationManager) applicationContext.getSystemService("notification")).notify(100, builder.build());
            } catch (Throwable e) {
            }
        }
        return new ListenableWorker.Result.Success();
    }
}

/*
 * Reacts to the package-replaced broadcast by optionally starting a session and then enqueueing
 * one SelfPkgUpdatedWorker run, tagged SelfPkgUpdatedWorker and requiring neither charging nor an
 * idle device. Before enqueueing, a tag taken from the request is used to record a last-enqueue
 * time through LastEnqueueTimeAsyncTask. Any throwable raised during that recording or the enqueue
 * is reported through BaseApplication.reportError instead of escaping onReceive.
 */
package com.lorsaza.gphone.base.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.work.LastEnqueueTimeAsyncTask;
import com.lorsaza.gphone.base.work.WorkEnqueueStore;
import com.lorsaza.gphone.base.work.WorkInfoQuery;
import com.lorsaza.gphone.base.work.WorkLogKt;

import java.io.IOException;
import java.util.Collections;

import unnamed.BaseApplication;
import unnamed.BaseSettings;
import unnamed.DispatcherHolder;
import unnamed.SessionManager;
import unnamed.ThreadUtils;

public final class blSelfPkgRecvV12 extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent, context or resources makes the broadcast a no-op. The context's resources
        // are needed for the getString call below.
        if (intent != null && context != null && context.getResources() != null) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Every other action is ignored.
            if (action.equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                // A session starts only when BaseApplication.instance is set, but the worker is enqueued
                // either way.
                if ((BaseApplication.instance == null ? null : BaseApplication.instance) != null) {
                    // The session label is "app replaced-v" followed by the app_version_name
                    // string.
                    SessionManager.init(context, "app replaced-v" + context.getString(R.string.app_version_name));
                }
                Constraints.Builder builder1 = new Constraints.Builder();
                builder1.setRequiresCharging(false);
                builder1.setRequiresDeviceIdle(false);
                Constraints constraints = builder1.build();

                OneTimeWorkRequest.Builder builder0 = new OneTimeWorkRequest.Builder(SelfPkgUpdatedWorker.class);
                builder0.addTag("SelfPkgUpdatedWorker");
                builder0.setConstraints(constraints);
                OneTimeWorkRequest oneTimeWorkRequest = builder0.build();

                // The WorkManager is obtained before the try block, so a failure here is not
                // caught by the reporting below.
                WorkManager workManager = WorkInfoQuery.getWorkManager(context);

                try {
                    String workTag = WorkLogKt.firstTagOr("", oneTimeWorkRequest.getTags());
                    // An empty tag string becomes null, which skips recording the enqueue time but
                    // still enqueues the request.
                    if (!(workTag.length() > 0)) {
                        workTag = null;
                    }
                    if (workTag != null) {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // On the main thread, the recording is launched through
                            // BaseSettings.launch on DispatcherHolder. On any other thread it runs
                            // in place through runSuspend.
                            if (ThreadUtils.isMainThread()) {
                                DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
                                WorkEnqueueStore.WorkRecords.instance.getClass();
                                LastEnqueueTimeAsyncTask block = new LastEnqueueTimeAsyncTask(workTag, null);
                                BaseSettings.launch(dispatcherHolder, null, block, 3);
                            } else {
                                WorkEnqueueStore.WorkRecords.instance.getClass();
                                LastEnqueueTimeAsyncTask block2 = new LastEnqueueTimeAsyncTask(workTag, null);
                                BaseSettings.runSuspend(block2);
                            }
                        } catch (IOException iOException) {
                            BaseApplication.reportError("failed to set last enqueue time for work, ".concat(workTag), iOException);
                        }
                    }
                    workManager.getClass();
                    // The request is enqueued whether or not a time was recorded. A throwable here
                    // or in the tag step lands in the outer catch and is reported together with
                    // the request's tags.
                    workManager.enqueue(Collections.singletonList(oneTimeWorkRequest));
                } catch (Throwable th) {
                    BaseApplication.reportError("failed to enqueue work, " + oneTimeWorkRequest.getTags(), th);
                }
            }
        }
    }
}

/*
 * Base for workers that recur daily. doWork records a start under the job's tag, runs the
 * subclass's runWork and records the finish. After a Success result it posts a task, 100 ms later,
 * that cancels queued or blocked jobs sharing the tag, enqueues a new DailyWorkRequest with the
 * same input data and tags, and calls reschedule. onStopped only logs the cancellation.
 */
package com.lorsaza.gphone.base.work;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkQuery;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppHelper;
import unnamed.BaseApplication;
import unnamed.BaseSettings;
import unnamed.DebugLog;
import unnamed.GlobalWorkerHandler;
import unnamed.DailyWorkRequest;
import unnamed.WorkTask;
import com.lorsaza.gphone.base.work.WorkData.WorkRecords;

abstract public class blBaseDailyWorker extends Worker {
    public blBaseDailyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    abstract public Result runWork();
    abstract public void reschedule();

    @Override
    final public Result doWork() {
        var tag = WorkLogKt.firstTagOr(this.getClass().getSimpleName(), this.getTags());
        BaseSettings.runSuspend(new RecordWorkStart(tag, this.getId(), null));
        // ret starts as Success. If runWork throws, it stays Success, so the finally block still
        // posts the reschedule.
        var ret = (Result)new Result.Success();
        try {
            ret = this.runWork();
        } catch (Throwable ex) {
            BaseApplication.reportError("worker " + tag + "(#" + this.getId() + ") error", ex);
            // The finally block runs before this return, so the finish record and rescheduling
            // still happen on error.
            return ret;
        } finally {
            // The finish is recorded before rescheduling, so the next run's records begin after
            // this one.
            WorkRecords.finish(tag, this.getId());
            if (ret instanceof Result.Success) {
                GlobalWorkerHandler.instance.postDelayed(new WorkTask() {
                    @Override
                    public final void execute() {
                        // Pending works with the same tag
                        var manager = WorkInfoQuery.getManager(blBaseDailyWorker.this.getApplicationContext());
                        // The query matches jobs that have this tag and are ENQUEUED or BLOCKED.
                        // Cancelling them keeps only one pending copy once the new request is
                        // enqueued.
                        var builder = WorkQuery.Builder.fromTags(Collections.singletonList(tag));
                        List states = AppHelper.listOfArgs(
                                new WorkInfo.State[] { WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED });
                        builder.addStates(states);
                        var query = builder.build();
                        List<WorkInfo> workInfos;
                        try {
                            workInfos = manager.getWorkInfos(query).get(5L, TimeUnit.SECONDS);
                            if (workInfos.isEmpty()) workInfos = null;
                        } catch (Exception fetchEx) {
                            workInfos = null;
                        }
                        if (workInfos != null && !workInfos.isEmpty()) {
                            for (WorkInfo workInfo : workInfos) {
                                manager.cancelWorkById(workInfo.getId());
                            }
                        }

                        // Reschedule
                        Object scheduled = blBaseDailyWorker.this.getInputData().getKeyValueMap().get(":blBaseDailyWorker:.s");
                        var w = new DailyWorkRequest(blBaseDailyWorker.this.getClass(),
                                scheduled instanceof Long ? (Long) scheduled : -1L);
                        // Input data and every tag are copied, so the next run has the same tag
                        // and the same extras, including this schedule value.
                        w.setExtras(blBaseDailyWorker.this.getInputData());
                        for (var _t : blBaseDailyWorker.this.getTags()) {
                            w.builder.addTag(_t);
                        }
                        manager.enqueue(w.builder.build());
                        blBaseDailyWorker.this.reschedule();
                    }
                }, 100L);
            }
        }
        return ret;
    }

    @Override
    public final void onStopped() {
        var tag = WorkLogKt.firstTagOr(this.getClass().getSimpleName(), this.getTags());
        DebugLog.info(this.getApplicationContext(), "worker " + tag + "(#" + this.getId() + ") cancelled");
    }
}

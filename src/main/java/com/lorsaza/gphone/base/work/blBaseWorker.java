/*
 * Base for one-off workers. doWork records a start under the job's tag, runs the subclass's
 * runTask, reports any exception, and records the finish in every case. onStopped only logs the
 * cancellation.
 */
package com.lorsaza.gphone.base.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.BaseApplication;
import unnamed.BaseSettings;
import unnamed.DebugLog;
import com.lorsaza.gphone.base.work.WorkData.WorkRecords;

abstract public class blBaseWorker extends Worker {
	public blBaseWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	abstract public Result.Success runTask();

	@Override
	final public Result doWork() {
		var tag = WorkLogKt.firstTagOr(this.getClass().getSimpleName(), this.getTags());
		var ret = (Result)new Result.Success();
		try {
			// The start record is inside the try, so a failure to store it is reported like a task
			// error and runTask is skipped.
			BaseSettings.runSuspend(new RecordWorkStart(tag, this.getId(), null));
			ret = this.runTask();
		} catch (Throwable ex) {
			// After an error ret is still the initial Success, so WorkManager sees the job as
			// succeeded and does not retry it.
			BaseApplication.reportError("worker " + tag + "(#" + this.getId() + ") error", ex);
		} finally {
			WorkRecords.finish(tag, this.getId());
		}
		return ret;
	}

	@Override
	public final void onStopped() {
		var tag = WorkLogKt.firstTagOr(this.getClass().getSimpleName(), this.getTags());
		DebugLog.info(this.getApplicationContext(), "worker " + tag + "(#" + this.getId() + ") cancelled");
	}
}

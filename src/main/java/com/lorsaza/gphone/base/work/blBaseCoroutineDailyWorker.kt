package com.lorsaza.gphone.base.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lorsaza.gphone.base.work.WorkData.WorkRecords
import unnamed.BaseApplication
import unnamed.DebugLog
import unnamed.ProcessScope
import unnamed.WorkDispatcher
import unnamed.DailyWorkRequest

abstract class blBaseCoroutineDailyWorker(
    context: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val tags = tags
        val class_name = WorkLogKt.firstTagOr(javaClass.simpleName, tags)
        val my_id = id

        ProcessScope.scope.launch(WorkDispatcher.io) { WorkRecords.markStarted(class_name, my_id) }

        // Starts as Success, so if runWork throws the value stays Success and the
        // next run is still scheduled.
        var result: Result = Result.Success()
        try {
            result = withContext(WorkDispatcher.io) {
                runWork()
            }
        } catch (e: Throwable) {
            // Cancellation is only logged, not reported as an error, and is rethrown without
            // scheduling the next run. Other errors are not rethrown, so doWork still returns result.
            if (e is CancellationException) {
                DebugLog.log(applicationContext, "worker $class_name(#$my_id) cancelled")
                result = Result.failure()
                throw e
            } else
                BaseApplication.reportError("worker $class_name(#$my_id) error", e)
        } finally {
            ProcessScope.scope.launch(WorkDispatcher.io) { WorkRecords.markFinished(class_name, my_id) }

            // Retry and Failure results are not rescheduled here.
            if (result is Result.Success) {
                // schedule next after this job finished execution
                ProcessScope.scope.launch(WorkDispatcher.io) {
                    delay(100)
                    reenqueueTagged(this@blBaseCoroutineDailyWorker, class_name)
                }
            }
        }
        return result
    }

    abstract suspend fun runWork(): Result
    abstract suspend fun rescheduleNext()

    private suspend fun reenqueueTagged(worker: blBaseCoroutineDailyWorker, tag: String) {
        // cancel matching works
        WorkInfoQuery.getWorkManager(worker.applicationContext).let { wm ->
            WorkQuery.Builder.fromTags(listOf(tag))
                .addStates(
                        listOf(
                            WorkInfo.State.ENQUEUED,
                            WorkInfo.State.BLOCKED,
                        )
                    ).build().let {
                    // Only ENQUEUED and BLOCKED work is matched, so the running instance itself is
                    // never among the cancelled items.
                    val info_of_own = WorkInfoQuery.getWorkInfos(wm, it)
                    if (!info_of_own.isNullOrEmpty()) {
                        info_of_own.forEach {
                            wm.cancelWorkById(it.id)
                        }
                    }
                }
        }
        // request builder for the same worker class, input data and tags
        DailyWorkRequest(
            worker.javaClass, (worker.inputData.keyValueMap[":blBaseDailyWorker:.s"] as? Long) ?: -1L
        ).apply {
            setExtras(worker.inputData)
            worker.tags.forEach {
                builder.addTag(it)
            }
            WorkInfoQuery.getWorkManager(worker.applicationContext).enqueue(builder.build())
        }
        // Called only after queued work with this tag has been cancelled.
        worker.rescheduleNext()
    }
}

package unnamed

import com.lorsaza.gphone.base.widget.util.blPausingBatchWorker
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class DrainPendingWorkers(private val worker: blPausingBatchWorker) {
    fun drain() {
        // Check if the previous job is still running
        val lastDrainingJob = worker.job
        if (lastDrainingJob != null && lastDrainingJob.isActive) {
            // The previous job is still running, do nothing
            return
        }

        // Launch a new coroutine to process the work items
        worker.job = worker.scope.launch(CoroutineDispatchers.mainImmediateContext) {
            // Jobs started in the current batch
            val jobs = mutableListOf<Job>()

            // Keep running the process until there are no more items in the queue
            while (true) {
                val queue = worker.jobs
                val count = queue.size

                // Check if the queue is empty
                if (count <= 0) {
                    break
                }
                val job = queue.poll()

                // Check if the job is already started, cancelled or completed
                if (job.isCompleted || job.isCancelled || job.isActive) {
                    // The job is not waiting to be started, skip it
                    continue
                }
                // Jobs are started here, so at most parallelism of them run at once within a
                // batch.
                job.start()
                jobs.add(job)

                // Check if the job count has reached the parallelism threshold
                if (jobs.size >= worker.parallelism) {
                    // Wait for all the jobs to complete
                    jobs.joinAll()
                    jobs.clear()
                }
            }

            // Check if there are any jobs left to wait for
            if (jobs.isEmpty()) {
                // Also empty when the last batch was already joined at the threshold; no re-drain
                // follows then.
                return@launch
            }

            // Wait for the remaining jobs to complete
            jobs.joinAll()
            jobs.clear()

            // Re-trigger the process to check for any new work items added during processing
            worker.scope.launch(CoroutineDispatchers.mainContext) {
                DrainPendingWorkers(worker).drain()
            }
        }
    }
}

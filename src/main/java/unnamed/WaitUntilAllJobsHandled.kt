package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Wait until all jobs handled.
 * @param [jobs] Jobs to wait for
 */
internal class WaitUntilAllJobsHandled(private val jobs: JsonStore) {
    /**
     * Waits on this instance's job store through JsonFileSmParallel; the receiver scope is not
     * passed on.
     */
    suspend operator fun CoroutineScope.invoke() {
        JsonFileSmParallel.waitUntilAllJobsHandled(this@WaitUntilAllJobsHandled.jobs)
    }
}

/*
 * Coroutine job that receives a failure notice carrying a JobSupport parent.
 */
package unnamed;

public interface FailureListener extends CoroutineJob {
    void onFailure(JobSupport parentJob);
}

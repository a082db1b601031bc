package unnamed

import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Asks Play for its in-app review card, shown on the activity the app has on screen when the
 * review info arrives. The continuation slot of its constructor is unused.
 */
class ShowRateRequestTask(completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = BaseApplication.getInstance()
        val manager = ReviewManagerFactory.create(app)
        manager.requestReviewFlow().addOnSuccessListener { info ->
            // The card needs a started activity; without one the request is dropped.
            val activity = app.activityTracker?.currentActivity
            if (activity != null && !activity.isFinishing) {
                DebugLog.log(app, "rate request: review flow on " + activity.javaClass.simpleName)
                manager.launchReviewFlow(activity, info)
            }
        }
    }
}

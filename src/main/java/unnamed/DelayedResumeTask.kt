package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits [delayMillis] and then lets the interstitial manager show its ad on [activity] (it
 * applies its own pacing). The continuation slot of its constructor is unused.
 */
class DelayedResumeTask(val delayMillis: Long, val activity: Activity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        ResumeDelayer.getInstance().tryShowAd(activity)
    }
}

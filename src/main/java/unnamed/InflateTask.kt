package unnamed

import android.view.ViewGroup
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tech.okcredit.layout_inflator.OkLayoutInflater

/**
 * Inflates [layoutId] off the main thread (retrying on it if needed) and hands the view to
 * [completion] on the main thread. The continuation slot of its constructor is unused.
 */
class InflateTask(val inflater: OkLayoutInflater, val layoutId: Int, val parent: ViewGroup?,
                  val completion: InflateCompletion, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        inflater.inflateCoroutine(layoutId, parent ?: completion.rootFor()) { view -> completion.onInflated(view) }
    }
}

/*
 * Inflates a layout with the current thread's inflater, retrying on UiDispatchers.main if
 * inflation throws a RuntimeException, then runs the caller's block with the view on
 * UiDispatchers.main.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.withContext
import tech.okcredit.layout_inflator.OkLayoutInflater

suspend fun OkLayoutInflater.inflateCoroutine(
    resId: Int,
    parent: ViewGroup,
    viewBlock: suspend (view: View) -> Unit
) {
    val view = try {
        val inflater = threadInflater.get() as OkLayoutInflater.BasicInflater
        inflater.inflate(resId, parent, false)
    } catch (hierarchyException: RuntimeException) {
        // Inflation failed off the main thread; retry on the main thread
        withContext(UiDispatchers.main) {
            (threadInflater.get() as OkLayoutInflater.BasicInflater).inflate(resId, parent, false)
        }
    }
    withContext(UiDispatchers.main) { viewBlock(view) }
}

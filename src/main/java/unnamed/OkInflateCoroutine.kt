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
    // The first attempt runs on the caller's context; only a RuntimeException triggers the one
    // retry.
    val view = try {
        val inflater = 鷙.get() as OkLayoutInflater.cn
        inflater.inflate(resId, parent, false)
    } catch (hierarchyException: RuntimeException) {
        // Inflation failed off the main thread; retry on the main thread
        withContext(UiDispatchers.main) {
            (鷙.get() as OkLayoutInflater.cn).inflate(resId, parent, false)
        }
    }
    // The block always runs on the main dispatcher, whichever path produced the view.
    withContext(UiDispatchers.main) { viewBlock(view) }
}

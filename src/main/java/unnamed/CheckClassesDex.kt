/*
 * Calls countClassesDex on the current context, then passes its first three entries to callback on
 * mainContext.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.checkClassesDex(
    context: Context,
    callback: (Int, Int, Int) -> Unit,
) {
    val re = PackageManagerProvider.countClassesDex(context);
    withContext(mainContext) {
        callback(re[0], re[1], re[2]);
    }
}

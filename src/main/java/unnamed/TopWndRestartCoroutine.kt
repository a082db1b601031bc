/*
 * After a 500 ms delay, runs the dex count check on backgroundContext. Unless all three counts
 * equal 1, its callback broadcasts a command carrying the current process id to
 * blProcessPhoenixReceiver. It also finishes the application instance if that instance is an
 * Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jakewharton.processphoenix.blProcessPhoenixReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.restartAfterPause() {
    val activity = BaseApplication.getInstance()
    delay(500);
    val handledCallback = {
        _total: Int, _success: Int, _errors: Int ->
        if (!(_total == 1 && _success == 1 && _errors == 1)) {
            val myPid = android.os.Process.myPid()
            if (myPid != 0) {
                // 向 blProcessPhoenixReceiver 发送命令，附带当前进程号
                val context: Context = activity
                val intent = Intent(context, blProcessPhoenixReceiver::class.java)
                intent.setAction("com.lorsaza.gphone.base.processphoenix.ActionCmd")
                intent.putExtra("c", 1)
                intent.putExtra("pid", myPid)
                context.sendBroadcast(intent)
                if (context is Activity) {
                    context.finish()
                }
            }
        }
    }
    withContext(backgroundContext) {
        checkClassesDex(activity, handledCallback);
    }
}

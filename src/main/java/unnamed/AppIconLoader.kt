/*
 * Loads an app's icon on the io context and stores it in the worker's icon loader under the
 * package name. It then shows the icon in the weakly held ImageView, but only if the view's tag
 * still names the same package. If no icon was stored, it shows the worker's placeholder bitmap,
 * or the icon bitmap when there is no placeholder.
 */
package unnamed

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.lorsaza.gphone.aSpotCat.R
import com.lorsaza.gphone.base.widget.util.blAppIconWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * 获取应用图标并显示到控件上；图标存入缓存失败时显示默认图标。
 */
internal suspend fun CoroutineScope.loadAppIcon(
    worker: blAppIconWorker,
    packageName: String?,
    ivRef: WeakReference<ImageView?>,
    manager: PackageManager,
) {
    // The result is the icon only when the cache put succeeded; a failed lookup or a failed put
    // both give null.
    val d = withContext(io) {
        var icon: Drawable?
        try {
            // Any Throwable gives a null icon, including the null assertion on a null packageName.
            icon = manager.getApplicationIcon(packageName!!)
        } catch (e: Throwable) {
            icon = null
        }
        var cached: Drawable? = null
        if (icon != null) {
            // Locks on iconLoader so that concurrent loads put entries one at a time.
            synchronized(worker.iconLoader) {
                try {
                    worker.iconLoader.put(
                        packageName, icon)
                    cached = icon
                } catch (e: Exception) {
                }
            }
        }
        cached
    }

    val iv = ivRef.get()?.let {
        // A view whose tag now names another package is left untouched, so a late result never
        // lands on it.
        if (packageName == it.getTag(R.id.bl_app_icon_worker_pkg_name) as? String) it else null
    }
    if (iv != null) {
        blAppIconWorker.setIconTags(iv, null, null)//安贴
        // A cancelled scope shows the fallback bitmap even when an icon was loaded.
        if (d != null && isActive) {
            iv.setImageDrawable(d)
        } else {
            try {
                val nd = worker.placeholderBitmap
                if (nd != null) {
                    iv.setImageBitmap(nd)
                } else {
                    iv.setImageBitmap(worker.iconBitmap)
                }
            } catch (e: Exception) {
            }
        }
    }
    ivRef.clear()
}

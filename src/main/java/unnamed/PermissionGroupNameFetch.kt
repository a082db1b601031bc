/*
 * Looks up a platform permission's group through a callback and caches the result in
 * Registry3.entries; a null group or any non-cancellation failure yields an empty string, which is
 * cached too.
 */
package unnamed

import android.content.pm.PackageManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun getPermissionGroupName(
    packageManager: PackageManager, permission: String): String {
    Registry3.entries[permission]?.let { return it as String }
    val name = try {
        suspendCancellableCoroutine<String> { continuation ->
            continuation.invokeOnCancellation {
            }
            packageManager.getGroupOfPlatformPermission(permission, CompletionSource.EXECUTOR) {
                    group -> continuation.resume(group ?: "")
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine stops instead of caching an empty
        // name.
        throw e
    } catch (e: Exception) {
            ""
    }
    Registry3.entries[permission] = name
    return name
}

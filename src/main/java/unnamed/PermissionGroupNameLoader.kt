/*
 * Runs getPermissionGroupName for packageName on ioContext, nested inside mainContext, and returns
 * its result unchanged.
 */
package unnamed

import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * 获取权限组名称.
 */
internal suspend fun CoroutineScope.loadPermissionGroupName(
    manager: PackageManager, packageName: String
): Any? = withContext(mainContext) {
    withContext(ioContext) {
        getPermissionGroupName(manager, packageName);
    }
};

/*
 * Keeps install-referrer data in the "_install_referrer" settings store. saveReferrer writes the
 * decoded referrer with the package's last update time, version code and a save timestamp.
 * isReferrerUpdateNeeded compares those stored values with the installed package and starts a
 * referrer client connection unless they match. parseReferrerParams splits the saved referrer into
 * key/value pairs.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.os.Build
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ReferrerTracker {
    @JvmField
    val scope = AppScope.INSTANCE

    @JvmStatic
    fun getPreferences(context: Context): SettingsStore {
        return SettingsStoreCache.get(context, "_install_referrer")
    }

    @JvmStatic
    suspend fun isReferrerUpdateNeeded(context: Context) {
        var update = true

        val prefs = withContext(Dispatchers.IO) {
            getPreferences(context)
        }
        prefs.awaitLoaded()

        // Key "u" is written by saveReferrer, so its presence means a referrer was saved before;
        // it is read under the store's writeLock.
        val hasUpdateTime = synchronized(prefs.writeLock) {
            prefs.json.has("u")
        }
        if (hasUpdateTime) {
            val apk = context.packageName
            var pi: PackageInfo? = null

            try {
                pi = PackageManagerProvider.getPackageManager(context).getPackageInfo(apk, 0)
            } catch (ignore: Throwable) {
            }

            if (pi != null) {
                val lastUpdateTime: Long = pi.lastUpdateTime
                // Uses longVersionCode from API 28 onward, where versionCode is deprecated;
                // saveReferrer derives it the same way, so the comparison lines up.
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode else pi.versionCode.toLong()

                // Skip the referrer query when the stored values match the installed package
                if (lastUpdateTime == prefs.getLong(0L, "au") && versionCode == prefs.getLong(0L, "av")) {
                    update = false
                }
            }
        }

        // update stays true when nothing was saved, the package lookup fails, or either stored
        // value differs, for example after an app update changes lastUpdateTime.
        if (update) {
            try {
                if (context == null) {
                    throw IllegalArgumentException("Please provide a valid Context.")
                }
                val client = ReferrerClientImpl(context)
                client.startConnection(InstallReferrerCallback(client))
            } catch (ignore: Throwable) {
            }
        }
    }

    @JvmStatic
    fun parseReferrerParams(context: ContextWrapper): HashMap<String, String>? {
        val referrer = getPreferences(context).getString("r")

        if (referrer == null || referrer.isEmpty()) {
            return null
        }
        // Example: "a=1&b&c=x=y" gives {a=1}, since pieces without exactly one '=' are dropped; a
        // repeated key keeps its last value.
        val list = referrer.split("&")
        val params = HashMap<String, String>(list.size)

        for (keyValue in list) {
            val values = keyValue.split("=")

            if (values.size == 2) {
                params[values[0]] = values[1]
            }
        }
        return params
    }

    @JvmStatic
    fun saveReferrer(
        appContext: BaseApplication,
        referrer: String?,
        referrerClickTime: Long,
        appInstallTime: Long,
        installVersion: String?
    ) {
        var r = referrer ?: ""

        // Only a non-empty referrer is URL-decoded; a decoding failure abandons the whole save and
        // leaves earlier values unchanged.
        if (r.isNotEmpty()) {
            try {
                r = URLDecoder.decode(r, "UTF-8")
            } catch (ignore: Throwable) {
                return
            }
        }
        val apk = appContext.packageName
        var pi: PackageInfo? = null

        try {
            pi = PackageManagerProvider.getPackageManager(appContext).getPackageInfo(apk, 0)
        } catch (ignore: Throwable) {
        }
        // Without package info there is no update time or version code to record, so nothing is
        // saved.
        if (pi == null) {
            return
        }
        val lastUpdateTime: Long = pi.lastUpdateTime
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode else pi.versionCode.toLong()
        val editor = getPreferences(appContext).Editor()

        editor.putString("r", r)
        editor.putLong(referrerClickTime, "rc")
        editor.putLong(appInstallTime, "ib")
        editor.putString("iv", installVersion)
        editor.putLong(lastUpdateTime, "au")
        editor.putLong(versionCode, "av")
        // Timestamp "u" marks a completed save and is what isReferrerUpdateNeeded checks first.
        editor.putLong(System.currentTimeMillis(), "u")
        editor.commit()
    }
}

/*
 * Gathers static helpers used across the app: reflective reads of Android system properties,
 * builders for billing-library messages, coroutine and Flow plumbing, fragment and activity
 * checks, bounded JVM property parsing, theme selection and Custom Tabs browser choice. The
 * system-property readers share the cached Method fields and the initialized flag, and each reader
 * calls ensureSystemPropertiesLoaded before use, so callers need no setup step.
 * getCustomTabsPackage keeps its choice in cachedBrowserPackage, so the package scan runs at most
 * once per process. Several FileTaskHolder and AppHelper instances act as marker objects, and
 * awaitSingle compares against nullToken by identity.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.lorsaza.gphone.aSpotCat.MainWnd
import com.lorsaza.gphone.aSpotCat.R
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.zzfb
import com.google.android.gms.internal.play_billing.zzff
import com.google.android.gms.internal.play_billing.zzfj
import com.google.android.gms.internal.play_billing.zzfz
import java.lang.reflect.Method
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * AppHelper instances are also used as plain marker objects (UNINITIALIZED_VALUE, instanceOne,
 * instanceTwo), and as a Transformer it casts its input to zzfz and returns that object's 鸂()
 * result, throwing ClassCastException for any other input type.
 */
class AppHelper : Transformer<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return (t as zzfz).鸂()
    }

    companion object {
        @JvmStatic
        val nullToken = FileTaskHolder(3, "NULL")

        // The marker blLifecycleAwareLazy holds while its value is not set.
        @JvmField
        val UNINITIALIZED_VALUE = AppHelper()

        // Looks up the hidden android.os.SystemProperties accessors once via reflection.
        @JvmStatic
        @Synchronized
        fun ensureSystemPropertiesLoaded() {
            // The flag is set before any lookup, so a failed or partial lookup is never retried;
            // any accessor whose Method stays null then returns its default.
            if (initialized) return

            initialized = true

            val systemProps: Class<*>
            try {
                // On a runtime without this class, every Method field stays null and all three
                // getters fall back to their defaults.
                systemProps = Class.forName("android.os.SystemProperties")
            } catch (_: ClassNotFoundException) {
                return
            }

            try {
                // Each lookup has its own try block, so one missing overload does not stop the
                // lookups after it.
                getMethod = systemProps.getMethod("get", String::class.java)
                getMethod!!.isAccessible = true
            } catch (_: Exception) {
            }

            try {
                getWithDefaultMethod = systemProps.getMethod("get", String::class.java, String::class.java)
                getWithDefaultMethod!!.isAccessible = true
            } catch (_: Exception) {
            }

            try {
                getIntMethod = systemProps.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                getIntMethod!!.isAccessible = true
            } catch (_: Exception) {
            }

            try {
                // The getLong and set methods are looked up and made accessible here, but they are
                // not stored in any field.
                val getLongMethod =
                    systemProps.getMethod("getLong", String::class.java, Long::class.javaPrimitiveType)
                getLongMethod.isAccessible = true
            } catch (_: Exception) {
            }

            try {
                getBooleanMethod = systemProps.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
                getBooleanMethod!!.isAccessible = true
            } catch (_: Exception) {
            }

            try {
                val setMethod = systemProps.getMethod("set", String::class.java, String::class.java)
                setMethod.isAccessible = true
            } catch (_: Exception) {
            }
        }

        @JvmStatic
        fun getSystemProperty(key: String, defaultValue: String?): String? {
            ensureSystemPropertiesLoaded()
            // This falls back to defaultValue both when the two-argument get overload was not
            // found and when invoking it throws.
            val method = getWithDefaultMethod ?: return defaultValue
            return try {
                method.invoke(null, key, defaultValue) as String?
            } catch (_: Exception) {
                defaultValue
            }
        }

        @JvmStatic
        fun getSystemInt(key: String): Int {
            ensureSystemPropertiesLoaded()
            val method = getIntMethod ?: return 0
            return try {
                // A result that is null or not an Int becomes 0, as does a missing key, because 0
                // is passed as the platform default.
                method.invoke(null, key, 0) as? Int ?: 0
            } catch (_: Exception) {
                0
            }
        }

        @JvmStatic
        fun getSystemBoolean(key: String): Boolean {
            ensureSystemPropertiesLoaded()
            val method = getBooleanMethod ?: return false
            return try {
                // A missing method, a non-Boolean result or an exception all give false.
                method.invoke(null, key, false) as? Boolean ?: false
            } catch (_: Exception) {
                false
            }
        }

        @JvmStatic
        fun buildIntMessage(value: Int): zzff {
            // Each write goes through the builder's 鷙 instance after builder.鱐() is called, and
            // the built object is cast back to zzff.
            val builder = zzff.趲()
            builder.鱐()
            zzff.讎(builder.鷙 as zzff, value)
            return builder.鸂() as zzff
        }

        @JvmStatic
        fun buildBillingResponse(requestId: Int, version: Int, billingResult: BillingResult): zzfb {
            // A zzfj is filled with the result's response code, its debug message and requestId,
            // and is then stored with version in a zzfb; every write is preceded by a 鱐() call on
            // the builder that owns it.
            val response = zzfb.齹()
            val result = zzfj.趲()
            result.鱐()
            zzfj.臞(result.鷙 as zzfj, billingResult.responseCode)
            result.鱐()
            zzfj.讎(result.鷙 as zzfj, billingResult.debugMessage)
            result.鱐()
            zzfj.鱵(result.鷙 as zzfj, requestId)
            response.鱐()
            zzfb.鱵(response.鷙 as zzfb, result.鸂() as zzfj)
            response.鱐()
            zzfb.趲(response.鷙 as zzfb, version)
            return response.鸂() as zzfb
        }

        // Returns the first emitted value, or null when the flow completes empty.
        @JvmStatic
        suspend fun awaitInvoke(flow: Flow<Any?>): Any? {
            val ref = ValueRef<Any?>()
            // A FlowAbortedException whose owner is this collector ends collection normally, while
            // one owned by any other collector is rethrown unchanged.
            val collector = FirstOrNullCollector(ref)
            try {
                flow.collect(collector)
            } catch (e: FlowAbortedException) {
                if (e.owner !== collector) throw e
            }
            // When the flow completes without emitting, the ref was never set, so null is
            // returned.
            return ref.value
        }

        @JvmStatic
        suspend fun awaitSingle(flow: Flow<Any?>): Any? {
            val ref = ValueRef<Any?>()
            // Example: a flow that emits null, then 5 returns null; an empty flow leaves nullToken
            // in place and throws NoSuchElementException.
            ref.value = nullToken
            val collector = FirstCollector(ref)
            try {
                flow.collect(collector)
            } catch (e: FlowAbortedException) {
                if (e.owner !== collector) throw e
            }
            val firstValue = ref.value
            if (firstValue === nullToken) {
                throw NoSuchElementException("Expected at least one element")
            }
            return firstValue
        }

        @JvmStatic
        fun shouldSkipLoading(context: BaseApplication): Boolean {
            // This returns false only on Android 10 or later when LowRamChecker reports a low-RAM
            // device, and true in every other case.
            return !RomDetector.isAndroid10OrLater() || !LowRamChecker.isLowRamDevice(context)
        }

        @JvmStatic
        fun attachBackPressCallback(
            activity: FragmentActivity,
            handled: Boolean,
            default: BooleanFlag
        ): BackCallback {
            val dispatcher = activity.onBackPressedDispatcher
            val callback = BackCallback(handled, default, dispatcher, activity)
            // The callback is registered with the activity as its lifecycle owner, so the
            // dispatcher drops it when the activity is destroyed; it is returned so the caller can
            // keep and change it.
            dispatcher.addCallback(activity, callback)
            return callback
        }

        // Collects the flow and returns an upstream failure, rethrowing failures that came from
        // the downstream collector or from cancellation of the current job.
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        suspend fun awaitCompletion(flow: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
            val downstreamRef = ValueRef<Any?>()
            try {
                // CatchingCollector wraps the caller's collector and records in downstreamRef a
                // Throwable raised downstream, so the catch block can tell which side failed.
                flow.collect(CatchingCollector(collector, downstreamRef))
                return null
            } catch (e: Throwable) {
                val fromDownstream = downstreamRef.value as Throwable?
                if (!(fromDownstream != null && PackageUtils.areEqual(fromDownstream, e))) {
                    var isCancellationCause = false
                    val job = coroutineContext[Job]
                    // When the current job is cancelled and its cancellation exception equals e, e
                    // is rethrown rather than being returned as an upstream failure.
                    if (job != null && job.isCancelled) {
                        val cause = job.getCancellationException()
                        isCancellationCause = cause != null && PackageUtils.areEqual(cause, e)
                    }
                    if (!isCancellationCause) {
                        if (fromDownstream == null) {
                            // No downstream failure was recorded, so e came from upstream and is
                            // returned to the caller instead of being thrown.
                            return e
                        }
                        // When both sides failed, a cancellation is attached to the downstream
                        // error as suppressed; any other upstream error is thrown with the
                        // downstream error suppressed on it.
                        if (e is CancellationException) {
                            fromDownstream.addSuppressed(e)
                            throw fromDownstream
                        }
                        e.addSuppressed(fromDownstream)
                        throw e
                    }
                }
                throw e
            }
        }

        @JvmStatic
        fun invokeWithHandling(
            coroutine: ResumableContinuation<Any?>,
            receiver: ResumableContinuation<Any?>,
            block: CoroutineBody<Any?, Any?, Any?>,
        ): Any? {
            // An exception thrown by block becomes a CompletedExceptionally result, so it goes
            // through makeCompleting like any other outcome.
            var result = runCatching {
                block.invoke(receiver, coroutine)
            }.getOrElse {
                CompletedExceptionally(it, false)
            }
            // A suspended block, or a completion that must still wait for children, makes this
            // return the suspension marker; otherwise a failure's cause is thrown and a value is
            // returned.
            if (result !== CoroutineSuspended.COROUTINE_SUSPENDED) {
                result = coroutine.makeCompleting(result)
                if (result !== BaseSettings.COMPLETING_WAITING_CHILDREN) {
                    if (result is CompletedExceptionally) throw (result as CompletedExceptionally).cause
                    return result
                }
            }
            return CoroutineSuspended.COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun newObjectArray(n: Int): Array<Any?> {
            // Zero is allowed and gives an empty array; a negative size throws
            // IllegalArgumentException.
            if (n < 0) throw IllegalArgumentException("capacity must be non-negative.")

            return arrayOfNulls(n)
        }

        @JvmStatic
        fun isActivityValid(activity: Activity?): Boolean {
            if (activity == null) {
                // A null activity counts as valid, so commitSafely will still commit for it.
                return true
            }
            if (activity is blBaseGgFrgWnd) {
                // For blBaseGgFrgWnd, a window flagged invalid or one whose instance state is
                // already saved fails the check.
                return !(activity.IsWndInvalid() || activity.IsInstanceStateSaved())
            }
            return BaseSettings.isActivityAlive(activity)
        }

        @JvmStatic
        fun commitSafely(activity: Activity?, tx: FragmentTransaction) {
            // The commit is skipped for an invalid activity; committing after the instance state
            // is saved makes FragmentManager throw IllegalStateException.
            if (!isActivityValid(activity)) return

            try {
                tx.commit()
            } catch (t: Throwable) {
                // A failure from commit is reported under the "Commit" tag and is not rethrown to
                // the caller.
                BaseApplication.reportError("Commit", t)
            }
        }

        @JvmStatic
        fun isNoValueMarker(value: Any?): Boolean = value === BaseSettings.NO_VALUE

        @JvmStatic
        fun requireSegment(value: Any?): Segment<*> {
            // NO_VALUE throws IllegalStateException, and any other value that is not a Segment
            // throws ClassCastException on the cast.
            return if (value === BaseSettings.NO_VALUE) {
                throw IllegalStateException("Does not contain segment")
            } else {
                value as Segment<*>
            }
        }

        @JvmStatic
        fun wrapException(value: Any?): Any? {
            // A CompletedExceptionally value is unwrapped into Result.Failure holding its cause;
            // every other value, null included, is returned unchanged.
            return if (value is CompletedExceptionally) {
                val cause = value.cause
                Result.Failure(cause)
            } else {
                value
            }
        }

        @JvmStatic
        fun getThemeResId(context: Context): Int {
            // The app-wide system-colors preference chooses the _Sys variant of the theme for each
            // of the four context kinds.
            val asSystemColor = PrefWnd.isSysColorsEnabled(context)
            return when (context) {
                is Application -> if (asSystemColor) R.style.Theme_MyApp_Sys else R.style.Theme_MyApp
                is MainWnd -> if (asSystemColor) R.style.Theme_MyMainWnd_Sys else R.style.Theme_MyMainWnd
                is TransparentWnd -> if (asSystemColor) R.style.Theme_MyTransparentWnd_Sys else R.style.Theme_MyTransparentWnd
                else -> if (asSystemColor) R.style.Theme_MyWnd_Sys else R.style.Theme_MyWnd
            }
        }

        @JvmStatic
        fun appendToList(existing: Any?, value: Any?): Any? {
            // The holder grows from null to a single value to an ArrayList: a null existing
            // returns value, a single value becomes a new list of the two, and a list is appended
            // to in place.
            if (existing == null) {
                return value
            }
            // An ArrayList passed in as existing is always treated as the list, even when it was
            // stored as a single value.
            if (existing !is java.util.ArrayList<*>) {
                val newList = java.util.ArrayList<Any?>(4)
                newList.add(existing)
                newList.add(value)
                return newList
            }
            @Suppress("UNCHECKED_CAST")
            (existing as java.util.ArrayList<Any?>).add(value)
            return existing
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // An empty list gives -1.
            return list.size - 1
        }

        @JvmStatic
        fun getLongProperty(name: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            val propertyValue = try {
                // A SecurityException while reading the property is treated the same as an absent
                // property, so the default is used.
                System.getProperty(name)
            } catch (_: SecurityException) {
                null
            }
            if (propertyValue != null) {
                val longValue = propertyValue.toLongOrNull()
                // A value that is not a number, or one outside minValue..maxValue, throws
                // IllegalStateException. Example: "5" with range 1..10 returns 5, "12" fails the
                // range check, and "abc" fails parsing.
                check(longValue != null) { "System property '$name' has unrecognized value '$propertyValue'" }
                check(!(longValue < minValue || longValue > maxValue)) {
                    "System property '$name' should be in range $minValue..$maxValue, but is '$longValue'"
                }
                return longValue
            } else {
                return defaultValue
            }
        }

        @JvmStatic
        fun getIntProperty(name: String?, defaultValue: Int, minValue: Int, maxValue: Int, flags: Int): Int {
            // Bit 4 of flags raises the lower bound to 1 and bit 8 lifts the upper bound to
            // Int.MAX_VALUE; e.g. flags 12 with min 0, max 10 checks against 1..Int.MAX_VALUE. A
            // null name throws NullPointerException here.
            return getLongProperty(
                name!!,
                defaultValue.toLong(),
                if (flags and 4 != 0) 1L else minValue.toLong(),
                if (flags and 8 != 0) Int.MAX_VALUE.toLong() else maxValue.toLong()
            ).toInt()
        }

        @JvmStatic
        fun containsObject(objects: Array<Any?>?, obj: Any): Boolean {
            if (objects == null || objects.isEmpty()) {
                return false
            }
            // Matching uses equals through ==, so an equal but distinct object counts as a match;
            // a null or empty array always gives false.
            return objects.any { obj == it }
        }

        @JvmStatic
        fun ensureActive(context: ContextChain) {
            val job = context[CoroutineJob.CompanionKey.INSTANCE]
            // A context without a job passes; a job that is no longer alive throws its own
            // cancellation cause.
            if (job != null && !job.isAlive) {
                throw job.cancellationCause()
            }
        }

        @JvmStatic
        fun completeResume(outcome: Outcome, continuation: Continuation2<Any?>, resumeAsValue: Boolean) {
            val exception = outcome.getState()
            // Whether the state is a failure decides if the continuation is resumed with
            // Result.Failure or with the value taken from the state.
            val failureException = outcome.getException(exception)
            val resumedValue =
                if (failureException != null) Result.Failure(failureException) else outcome.getValue(exception)
            if (resumeAsValue) {
                val scoped = continuation as DispatchedWrapper<Any?>
                val context = scoped.continuation.getContext()
                // When resumeAsValue is set, the continuation is treated as a DispatchedWrapper
                // and resumed inside its own thread context; the cast fails for any other
                // continuation type.
                val countOrValue = ThreadContextKt.updateThreadContext(
                    context,
                    null
                )
                val updatedContext =
                    if (countOrValue !== ThreadContextKt.NO_VALUE) {
                        ContextMerger.updateThreadLocal(scoped.continuation, context, countOrValue)
                    } else {
                        null
                    }
                try {
                    scoped.continuation.resumeWith(resumedValue)
                    Unit
                } finally {
                    // The previous thread context is restored only when no thread-local update was
                    // made or when clearAndCheck reports it may be restored, and this runs even if
                    // resumeWith throws.
                    if (updatedContext == null || updatedContext.clearAndCheck()) {
                        ThreadContextKt.restoreThreadContext(context, countOrValue)
                    }
                }
            } else {
                continuation.resumeWith(resumedValue)
            }
        }

        @JvmStatic
        fun clearRange(start: Int, end: Int, array: Array<Any?>) {
            // end is exclusive, so clearRange(2, 2, a) clears nothing; indices outside the array
            // throw ArrayIndexOutOfBoundsException.
            for (i in start until end) {
                array[i] = null
            }
        }

        @JvmStatic
        fun <T> listOfArgs(vararg elements: T): List<T> {
            // An empty call returns the shared empty list. Otherwise the list is a view over the
            // vararg array.
            return if (elements.isNotEmpty()) elements.asList() else emptyList()
        }

        @JvmStatic
        fun cancelJob(context: ContextChain, cause: CancellationException) {
            val job = context[CoroutineJob.CompanionKey.INSTANCE]
            // Without a job in the context this does nothing.
            job?.cancelInternal(cause)
        }

        @JvmStatic
        fun handleUncaught(context: ContextChain, exception: Throwable) {
            // Each registered item is cast to ExceptionHandler and called; if one throws, the
            // failure goes at once to the thread's uncaught handler and the loop continues with
            // the next item.
            ItemsHolder.items.forEach {
                try {
                    (it as ExceptionHandler).handleException(context, exception)
                } catch (handlerException: Throwable) {
                    val finalException = if (exception === handlerException) {
                        exception
                    } else {
                        // The handler's own exception is wrapped, with the original attached as
                        // suppressed, so neither stack trace is lost.
                        RuntimeException(
                            "Exception while trying to handle coroutine exception",
                            handlerException
                        ).apply {
                            this.addSuppressed(exception)
                        }
                    }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, finalException)
                }
            }

            try {
                // The coroutine context trace is attached as a suppressed exception on a
                // best-effort basis, and any failure doing so is ignored.
                exception.addSuppressed(CoroutineStackTrace(context))
            } catch (_: Throwable) {
            }

            val currentThread = Thread.currentThread()
            // The current thread's uncaught handler always receives the exception last, whatever
            // the registered handlers did.
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
        }

        @JvmStatic
        fun initAndFetchConfig(): RemoteConfigManager {
            // RemoteConfigManager is taken from its holder, and the fetch is started only while
            // ready is false and remoteConfig exists.
            val manager = RemoteConfigManager.Holder.instance
            val ready = manager.ready
            if (!ready) {
                val remoteConfig = manager.remoteConfig
                if (remoteConfig != null) {
                    try {
                        if (ready) {
                            remoteConfig.activate()
                        } else {
                            // ready is set before fetchAndActivate, so a second call skips the
                            // fetch even if this one throws.
                            manager.ready = true
                            remoteConfig.fetchAndActivate()
                            remoteConfig.ensureInitialized()
                        }
                    } catch (e: Throwable) {
                        // Errors are reported under the "InitAndFetch" tag, and the manager is
                        // still returned.
                        BaseApplication.reportError("InitAndFetch", e)
                    }
                }
            }
            return manager
        }

        // Picks a browser package that supports Custom Tabs and caches the choice.
        @JvmStatic
        fun getCustomTabsPackage(context: Context): String? {
            // A cached empty string is also returned directly, so a lookup that found no browser
            // is not repeated.
            if (cachedBrowserPackage != null) {
                return cachedBrowserPackage!!
            }

            val packageManager: PackageManager = context.packageManager
            val webIntent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.example.com")
            )

            // The activity that resolves a plain web view intent is taken as the default browser.
            val webResolveInfo: ResolveInfo? = packageManager.resolveActivity(webIntent, 0)
            val defaultBrowser: String? = webResolveInfo?.activityInfo?.packageName

            val browsers: MutableList<ResolveInfo>? =
                packageManager.queryIntentActivities(webIntent, 0)
            val packagesSupportingCustomTabs: MutableList<String?> = mutableListOf<String?>()
            if (browsers != null) {
                for (info: ResolveInfo in browsers) {
                    val serviceIntent: Intent = Intent()
                    // A browser is kept only if it also exposes the Custom Tabs service action.
                    serviceIntent.setAction("android.support.customtabs.action.CustomTabsService")
                    serviceIntent.setPackage(info.activityInfo.packageName)

                    if (packageManager.resolveService(serviceIntent, 0) != null) {
                        packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                    }
                }
            }

            if (packagesSupportingCustomTabs.isEmpty()) {
                // An empty string records that no browser supports Custom Tabs.
                cachedBrowserPackage = ""
            } else if (packagesSupportingCustomTabs.size == 1) {
                cachedBrowserPackage = packagesSupportingCustomTabs[0]
            } else {
                // The default browser is preferred only if it is known, and only while no resolved
                // view filter declares both data authorities and data paths.
                var defaultSupportsCustomTabs: Boolean = !TextUtils.isEmpty(defaultBrowser)
                if (defaultSupportsCustomTabs) {
                    try {
                        val viewFilters: MutableList<ResolveInfo>? =
                            context.packageManager.queryIntentActivities(
                                webIntent,
                                PackageManager.GET_RESOLVED_FILTER
                            )
                        if (viewFilters != null && !viewFilters.isEmpty()) {
                            for (viewFilter: ResolveInfo in viewFilters) {
                                val filter: IntentFilter? = viewFilter.filter
                                val hasGenericFilter: Boolean =
                                    (filter == null) || (filter.countDataAuthorities() == 0) || (filter.countDataPaths() == 0)

                                // Filters that are missing, or that have no authorities or no
                                // paths, are skipped, and so are results without activity info;
                                // the first specific filter clears the preference.
                                if ((hasGenericFilter) || (viewFilter.activityInfo == null)) {
                                    continue
                                }
                                defaultSupportsCustomTabs = false
                                break
                            }
                        }
                    } catch (ignored: RuntimeException) {
                    }
                }

                // Example: candidates A and B where A is the default and no specific filters exist
                // gives A; otherwise a fixed list of known package names is tried in order, and an
                // empty string is cached if none of them match.
                if (defaultSupportsCustomTabs && packagesSupportingCustomTabs.contains(defaultBrowser)) {
                    cachedBrowserPackage = defaultBrowser
                } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                    cachedBrowserPackage = "com.android.chrome"
                } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                    cachedBrowserPackage = "com.chrome.beta"
                } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                    cachedBrowserPackage = "com.chrome.dev"
                } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                    cachedBrowserPackage = "com.google.android.apps.chrome"
                } else {
                    cachedBrowserPackage = ""
                }
            }
            return cachedBrowserPackage
        }

        val removedTask: FileTaskHolder = FileTaskHolder(3, "REMOVED_TASK")

        val instanceOne: AppHelper = AppHelper()
        val closedEmpty: FileTaskHolder = FileTaskHolder(3, "CLOSED_EMPTY")

        val conditionFalse: FileTaskHolder = FileTaskHolder(3, "CONDITION_FALSE")
        /**
         * This flag guards ensureSystemPropertiesLoaded so the reflective lookups run once; it is
         * read and written only within that synchronized method.
         */
        var initialized: Boolean = false

        val resumeToken: FileTaskHolder = FileTaskHolder(3, "RESUME_TOKEN")

        val instanceTwo: AppHelper = AppHelper()

        @JvmField
        var getMethod: Method? = null

        @JvmField
        val stateCompleted: FileTaskHolder = FileTaskHolder(3, "STATE_COMPLETED")
        var getWithDefaultMethod: Method? = null

        @JvmField
        val stateCancelled: FileTaskHolder = FileTaskHolder(3, "STATE_CANCELLED")
        @JvmField
        val stateReg: FileTaskHolder = FileTaskHolder(3, "STATE_REG")
        var getIntMethod: Method? = null
        var getBooleanMethod: Method? = null
        /**
         * null means the browser choice has not been computed yet, and an empty string means no
         * browser supporting Custom Tabs was found.
         */
        var cachedBrowserPackage: String? = null
    }
}

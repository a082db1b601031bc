package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The suspending form of JsonStore's job counting, for Kotlin callers (WaitUntilAllJobsHandled).
 */
object JsonFileSmParallel {
    /** Returns once no job of [store] is pending. */
    suspend fun waitUntilAllJobsHandled(store: JsonStore) {
        suspendCancellableCoroutine<Unit> { cont ->
            val outcome = JsonStore.waitUntilAllJobsHandled(store, null, object : Continuation2<Any?> {
                override fun getContext(): ContextChain = EmptyCoroutineContext.INSTANCE

                override fun resumeWith(p0: Any?) {
                    val failure = Result.exceptionOrNull(p0)
                    if (failure != null) cont.resumeWithException(failure) else cont.resume(Unit)
                }
            })
            if (outcome !== CoroutineSuspended.COROUTINE_SUSPENDED) cont.resume(Unit)
        }
    }
}

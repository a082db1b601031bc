package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the values of a flow on to [collector], checking each emission: not after the block that
 * owns it has ended ([releaseIntercepted]), not from another coroutine than the collecting one,
 * and not once that coroutine is cancelled.
 */
class SafeCollector<T>(
    private val collector: FlowCollector<T>,
    private val collectContext: CoroutineContext
) : FlowCollector<T> {
    @Volatile
    private var released = false

    override suspend fun emit(value: T) {
        check(!released) { "Flow collector is used after its block has ended" }
        val context = currentCoroutineContext()
        context.ensureActive()
        check(context[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        collector.emit(value)
    }

    /** The block that owned this collector has ended: later emissions fail. */
    fun releaseIntercepted() {
        released = true
    }
}

/** Runs the block of a BlockFlow with [collector] as the collector its values go to. */
suspend operator fun <T> CoroutineBody<FlowCollector<in T>, Continuation<in UnitValue>, Any>.invoke(collector: FlowCollector<T>) {
    suspendCoroutineUninterceptedOrReturn<Any?> { cont -> this.invoke(collector, cont) }
}

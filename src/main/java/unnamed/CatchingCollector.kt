package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each element on to [downstream]; a failure thrown by [downstream] is kept in [ref] before
 * it propagates, so the caller can tell downstream failures from upstream ones.
 */
class CatchingCollector(
    private val downstream: FlowCollector<Any?>,
    private val ref: ValueRef<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            downstream.emit(value)
        } catch (e: Throwable) {
            ref.value = e
            throw e
        }
    }
}

package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the first element of a flow in [ref], then ends the collection with a
 * [FlowAbortedException] owned by this collector.
 */
class FirstCollector(private val ref: ValueRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ref.value = value
        throw FlowAbortedException(this)
    }
}

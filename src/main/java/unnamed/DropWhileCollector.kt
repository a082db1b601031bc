/*
 * Skips leading values while the predicate holds; once one fails, the shared flag stays set and
 * every later value passes through.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DropWhileCollector<T>(
    val dropState: FlagBox,
    val downstream: FlowCollector<T>,
    val predicate: suspend (T) -> Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (!dropState.done) {
            if (predicate(value)) return
            dropState.done = true
        }
        downstream.emit(value)
    }
}

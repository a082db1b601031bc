package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T> {
    /**
     * Collects through a [SafeCollector] running the block of this [BlockFlow];
     * the collector is released afterwards.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // Only BlockFlow subclasses work here; any other subclass fails this cast.
            return (this as BlockFlow<T>).block.invoke(safeCollector)
        } finally {
            // Runs even when the block throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }
}

/*
 * Flow whose only state is a coroutine body that takes a FlowCollector and a continuation; the
 * constructor narrows the wildcard-typed argument with an unchecked cast.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BlockFlow<T> extends AbstractFlow<T> {
    public final CoroutineBody<FlowCollector<? super T>, Continuation<? super UnitValue>, Object> block;

    public BlockFlow(CoroutineBody<? super FlowCollector<? super T>, ? super Continuation<? super UnitValue>, ? extends Object> coroutineBody) {
        this.block = (CoroutineBody<FlowCollector<? super T>, Continuation<? super UnitValue>, Object>) (CoroutineBody) coroutineBody;
    }
}

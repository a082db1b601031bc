/*
 * Checks DropWhileCollector, BlockFlow and the AppHelper first-value helpers against
 * kotlinx.coroutines flows, with collection driven by runBlocking. Each test collects into a
 * list-building FlowCollector and compares the list, or the returned value, with the expected
 * result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;

public class FlowMirrorTest {
    @Test
    public void dropWhileDropsOnlyTheLeadingMatches() throws Exception {
        List<Integer> out = new ArrayList<>();
        FlowCollector<Integer> downstream = (value, cont) -> {
            out.add(value);
            return Unit.INSTANCE;
        };
        // The predicate drops 1 and 2; once 3 fails it, no later value is tested, so the trailing
        // 1 passes through.
        DropWhileCollector<Integer> collector = new DropWhileCollector<>(new FlagBox(), downstream, (value, cont) -> value < 3);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.flowOf(1, 2, 3, 1, 4).collect(collector, cont));
        assertEquals(Arrays.asList(3, 1, 4), out);
    }

    @Test
    public void blockFlowHandsValuesOnInOrderAndRefusesEmissionsAfterItsBlock() throws Exception {
        List<Object> out = new ArrayList<>();
        FlowCollector<Object>[] kept = new FlowCollector[1];
        BlockFlow<Object> flow = new BlockFlow<>((sink, cont) -> {
            // The sink is kept so the test can emit into it again after the block's collection has
            // ended.
            kept[0] = (FlowCollector<Object>) sink;
            ((FlowCollector<Object>) sink).emit("a", (kotlin.coroutines.Continuation) cont);
            return ((FlowCollector<Object>) sink).emit("b", (kotlin.coroutines.Continuation) cont);
        });
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> flow.collect((value, c) -> {
            out.add(value);
            return Unit.INSTANCE;
        }, cont));
        assertEquals(Arrays.asList("a", "b"), out);
        // Emitting through the kept sink after the block has returned throws IllegalStateException
        // instead of reaching a collector.
        assertThrows(IllegalStateException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> kept[0].emit("c", cont)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object first(boolean orNull, kotlinx.coroutines.flow.Flow flow) throws InterruptedException {
        // orNull selects awaitInvoke, which gives null for an empty flow; otherwise awaitSingle is
        // used, which throws NoSuchElementException for an empty flow, as the assertions below
        // show.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                orNull ? AppHelper.awaitInvoke(flow, (kotlin.coroutines.Continuation) cont) : AppHelper.awaitSingle(flow, (kotlin.coroutines.Continuation) cont));
    }

    @Test
    public void firstAndFirstOrNullStopAtTheFirstValueAndTellEmptyFlowsApart() throws Exception {
        assertEquals((Object) 1, first(false, FlowKt.flowOf(1, 2)));
        // A null first value comes back as null from the non-null variant, and only the exception
        // tells it apart from an empty flow.
        assertEquals(null, first(false, FlowKt.flowOf((Object) null)));
        assertThrows(java.util.NoSuchElementException.class, () -> first(false, FlowKt.emptyFlow()));
        assertEquals((Object) 7, first(true, FlowKt.flowOf(7, 8)));
        assertEquals(null, first(true, FlowKt.emptyFlow()));
    }
}

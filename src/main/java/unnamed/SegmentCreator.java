/*
 * Singleton two-argument function, registered as a reference to SemaphoreKt.createSegment, that
 * takes a segment id as any Number, read as a long, and the previous SemaphoreSegment, and returns
 * a new SemaphoreSegment with that id linked to it.
 */
package unnamed;

public final class SegmentCreator extends FunctionReference implements CoroutineBody {
    public static final SegmentCreator INSTANCE = new SegmentCreator();

    public SegmentCreator()  {
        super(2, SemaphoreKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long id = ((Number) obj).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) obj2;
        int segmentSize = SemaphoreKt.SEGMENT_SIZE;

        return new SemaphoreSegment(id, prev, 0);
    }
}

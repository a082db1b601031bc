/*
 * Function reference of arity 2 that builds a new segment with the given id. The segment is linked
 * to the previous segment and shares that segment's list.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionReference implements CoroutineBody {
	public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction();

	public CreateSegmentFunction() {
		super(2, SegmentConstants.class, "createSegment",
			"createSegment(JLkotlinx/coroutines/channels/Segment2;)Lkotlinx/coroutines/channels/Segment2;", 1);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 must be a Number and p2 a non-null Segment2, or the casts or the read of prev.list
		// throw.
		long id = ((Number)p1).longValue();
		final Segment2 prev = (Segment2)p2;
		final Segment2<Object> segment = Segment2.EMPTY_SEGMENT;

		return new Segment2<Object>(id, prev, prev.list, 0);
	}
}

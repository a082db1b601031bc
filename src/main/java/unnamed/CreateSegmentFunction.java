package unnamed;

public final class CreateSegmentFunction extends FunctionReferenceImpl implements CoroutineBody {
	public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction();

	public CreateSegmentFunction() {
		super(2, ChannelSegmentHolder.class, "createSegment",
			"createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 is the segment id as a Number; p2 is the previous segment and must be non-null, since
		// its channel is read.
		long id = ((Number)p1).longValue();
		final ChannelSegment prev = (ChannelSegment)p2;
		final ChannelSegment<Object> segment = ChannelSegmentHolder.EMPTY_SEGMENT;

		// The new segment shares the previous segment's channel.
		return new ChannelSegment<Object>(id, prev, prev.channel, 0);
	}
}

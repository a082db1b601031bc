/*
 * Holds the slot count per segment and seven marker objects for slot states. The markers are
 * compared by identity, and each prints its name.
 */
package unnamed;

/**
 * Shared values of a channel's segments (Segment2): slots per segment, the states a slot goes
 * through.
 */
public final class SegmentConstants {
    /**
     * Integer.getInteger gives 32 when the property is missing or does not parse as an integer.
     */
    public static final int SEGMENT_SIZE = Integer.getInteger("kotlinx.coroutines.bufferedChannel.segmentSize", 32);

    public static final Object STATE_EMPTY = symbol("EMPTY");
    public static final Object STATE_BUFFERED = symbol("BUFFERED");
    public static final Object STATE_RESUMING = symbol("RESUMING_BY_EB");
    public static final Object STATE_DONE = symbol("DONE_RCV");
    public static final Object STATE_CLOSED = symbol("INTERRUPTED_SEND");
    public static final Object STATE_CANCELLED = symbol("INTERRUPTED_RCV");
    public static final Object STATE_CHANNEL_CLOSED = symbol("CHANNEL_CLOSED");

    /**
     * Each call makes a new object, so markers with equal names never compare equal.
     */
    private static Object symbol(final String name) {
        return new Object() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}

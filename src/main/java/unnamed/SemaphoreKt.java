package unnamed;

/**
 * Shared values of the semaphore's segments: slots per segment, and the marker of a slot whose
 * waiter is gone.
 */
public final class SemaphoreKt {
    public static final int SEGMENT_SIZE = Integer.getInteger("kotlinx.coroutines.semaphore.segmentSize", 16);

    public static final Object TAKEN = new Object() {
        @Override
        public String toString() {
            return "TAKEN";
        }
    };
}

package unnamed;

/**
 * A dispatcher that can resume a continuation after a time.
 */
public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, Continuation3 continuation);
}

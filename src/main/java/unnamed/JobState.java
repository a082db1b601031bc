package unnamed;

/**
 * A state of a job or continuation that is not complete yet, such as the handle that ties a
 * child job to its parent. Only a child handle has a parent job that a child's failure can be
 * passed to.
 */
public interface JobState {
    default boolean childCancelled(Throwable cause) {
        return false;
    }

    default CoroutineJob getParent() {
        return null;
    }
}

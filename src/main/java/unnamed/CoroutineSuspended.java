package unnamed;

/**
 * Markers of a suspending call: COROUTINE_SUSPENDED is returned instead of a value when the call
 * will resume its continuation later.
 */
public enum CoroutineSuspended {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}

package unnamed;

/**
 * A handler task that is run as a coroutine instead of on the handler's looper.
 */
public abstract class SuspendCallbackTask extends TrimTask {
}

package unnamed;

/**
 * The lock that the start code holds while it installs process-wide handlers.
 */
public final class StartupLock {
}

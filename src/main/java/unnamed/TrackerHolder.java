package unnamed;

/**
 * Holds the main-thread handler on which the ad loaders deliver taken ads and queue their retries.
 */
public final class TrackerHolder {
    public static final MainHandlerHolder mainHandler = new MainHandlerHolder(false);
}

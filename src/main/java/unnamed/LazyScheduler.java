package unnamed;

/**
 * Holds the app's scheduler, set once when the app class loads.
 */
public final class LazyScheduler {

    public static volatile SchedulerBase instance;
}

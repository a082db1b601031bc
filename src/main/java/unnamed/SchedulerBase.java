package unnamed;

/**
 * The base of the scheduler that the app keeps in LazyScheduler.
 */
public abstract class SchedulerBase {
}

package unnamed;

/**
 * A window that runs actions on its main-thread handler and drops them once it is gone.
 */
public interface Poster {
    void Post(ActionBase action);

    void PostDelayed(ActionBase action, long delayMillis);
}

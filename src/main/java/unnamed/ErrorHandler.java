package unnamed;

/**
 * A Throwable callback that subclasses fill in through onError.
 */
public abstract class ErrorHandler implements Callback<Throwable, UnitValue> {
    public abstract void onError(Throwable t);
}

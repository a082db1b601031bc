/*
 * Abstract dialog base whose subclasses handle a Throwable through invoke.
 */
package unnamed;

public abstract class ThrowableHandler extends BaseDialog implements Callback {
    abstract public void invoke(Throwable t);
}

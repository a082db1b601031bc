package unnamed;

/**
 * Adds no members; joins TaskLoop with the Delay interface.
 */
public abstract class BaseHostActivity extends TaskLoop implements Delay {
}

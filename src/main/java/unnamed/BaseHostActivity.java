package unnamed;

/**
 * Adds no members; joins HostBase with the Delay interface.
 */
public abstract class BaseHostActivity extends HostBase implements Delay {
}

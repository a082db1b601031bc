package unnamed;

/**
 * The base of BaseHolder; it declares no members.
 */
public class Holder {
}

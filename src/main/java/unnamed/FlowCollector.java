package unnamed;

/**
 * Holds the value a collection stopped at.
 */
public final class FlowCollector {
    public Object value;
}

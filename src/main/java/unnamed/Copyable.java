package unnamed;

/**
 * A frame of a suspended call chain: copy gives the frame of its caller, or null at the end of
 * the chain.
 */
public interface Copyable {
    Copyable copy();
}

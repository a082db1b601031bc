package unnamed;

/**
 * The state flow that hands AtomicStateSlots to its collectors and takes them back through
 * AtomicStateSlot.clearState.
 */
public abstract class StateNode {
}

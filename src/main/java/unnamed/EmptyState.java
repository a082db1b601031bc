/*
 * Result source that never holds a result: getResult returns null, while isReady and the toString
 * label both follow the constructor's active flag.
 */
package unnamed;

public final class EmptyState implements ResultSource2 {

    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return "Empty{" + (active ? "Active" : "New") + '}';
    }

    @Override
    public boolean isReady() {
        return active;
    }

    @Override
    public ClosedMarker getResult() {
        return null;
    }
}

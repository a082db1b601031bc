package unnamed;

/**
 * Wraps a ClosedMarker. isReady always returns false, yet getResult still returns the scope.
 */
public final class ScopeHolder implements ResultSource2 {
    public final ClosedMarker scope;

    public ScopeHolder(ClosedMarker scope) {
        super();
        this.scope = scope;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final ClosedMarker getResult() {
        return this.scope;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

/*
 * Combines two Firebase deferred handlers into one, so that every provider delivered reaches first
 * and then second.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DeferredHandlerPair implements Deferred.DeferredHandler {
    public final Deferred.DeferredHandler first;
    public final Deferred.DeferredHandler second;

    public DeferredHandlerPair(final Deferred.DeferredHandler first, final Deferred.DeferredHandler second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void handle(final Provider provider) {
        // If first throws, second is never called for that provider.
        this.first.handle(provider);
        this.second.handle(provider);
    }
}

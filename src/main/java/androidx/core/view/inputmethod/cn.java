package androidx.core.view.inputmethod;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * One class for several small callbacks; kind selects the branch. Kind 5 cleans up the given event store inside
 * the upload guard.
 */
public final class cn implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Object target;

    public cn(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object execute() {
        return ((EventStore) target).cleanUp();
    }
}

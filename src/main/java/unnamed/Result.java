package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A success is stored as the bare value, and only Failure wraps a throwable. So exceptionOrNull
 * returns null for any other object, null included.
 */
public final class Result<T> implements Serializable {

    public static final Throwable exceptionOrNull(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    /**
     * Result also stands for a lock held by an owner (CompletionResume, ResultCanceller): state
     * holds the owner, NO_OWNER while unlocked.
     */
    public static final Object NO_OWNER = new Object() {
        @Override
        public String toString() {
            return "NO_OWNER";
        }
    };
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Result.class, Object.class, "state");
    private volatile Object state = NO_OWNER;

    /**
     * Unlocks: fails when not locked, or when [owner] is given and another owner holds the lock.
     */
    public final void release(Object owner) {
        while (true) {
            Object cur = STATE_UPDATER.get(this);
            if (cur == NO_OWNER) {
                throw new IllegalStateException("This mutex is not locked");
            }
            if (owner != null && cur != owner) {
                throw new IllegalStateException("This mutex is locked by " + cur + ", but " + owner + " is expected");
            }
            if (STATE_UPDATER.compareAndSet(this, cur, NO_OWNER)) {
                return;
            }
        }
    }

    /**
     * A waiter for the lock: its continuation and the owner it locks for.
     */
    public static final class ResultState {
        public final CancellableContinuation continuation;
        public final Object owner;

        public ResultState(CancellableContinuation continuation, Object owner) {
            this.continuation = continuation;
            this.owner = owner;
        }
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public final boolean equals(Object other) {
            return other instanceof Failure && PackageUtils.areEqual(exception, ((Failure) other).exception);
        }

        @Override
        public final int hashCode() {
            return exception.hashCode();
        }

        @Override
        public final String toString() {
            return "Failure(" + exception + ")";
        }
    }
}

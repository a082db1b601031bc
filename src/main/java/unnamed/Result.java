package unnamed;

import java.io.Serializable;

/**
 * A success is stored as the bare value, and only Failure wraps a throwable. So exceptionOrNull
 * returns null for any other object, null included.
 */
public final class Result<T> implements Serializable {

    public static final Throwable exceptionOrNull(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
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

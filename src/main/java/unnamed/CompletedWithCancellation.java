/*
 * Immutable value that pairs a result with the callback to run if it is cancelled. Equality
 * compares both fields, and hashing combines them.
 */
package unnamed;

public final class CompletedWithCancellation {
    public final Callback<Throwable, UnitValue> onCancellation;
    public final Object result;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedWithCancellation)) {
            return false;
        }
        CompletedWithCancellation completedWithCancellation = (CompletedWithCancellation) obj;
        // Result is compared first; the callback is compared only when the results match.
        if (!PackageUtils.areEqual(this.result, completedWithCancellation.result)) {
            return false;
        }
        if (!PackageUtils.areEqual(this.onCancellation, completedWithCancellation.onCancellation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // For example, a null result with callback hash 7 gives 0 * 31 + 7 = 7.
        return ((obj == null ? 0 : obj.hashCode()) * 31) + this.onCancellation.hashCode();
    }

    @Override
    public final String toString() {
        return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ')';
    }

    public CompletedWithCancellation(Object obj, Callback<? super Throwable, UnitValue> callback) {
        this.result = obj;
        this.onCancellation = (Callback<Throwable, UnitValue>) callback;
    }
}

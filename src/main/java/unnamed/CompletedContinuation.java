/*
 * Immutable record of a resumed continuation: its result, cancel handler, cancellation callback,
 * idempotent-resume token and cancel cause, with field-by-field equals, hashCode and toString. The
 * masked constructor and copy both pick fields from an int bit mask, but read the bits with
 * opposite sense.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final Callback<Throwable, UnitValue> onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object obj, CancelHandler cnl, Callback<? super Throwable, UnitValue> cbk, Object idempotent, Throwable cause) {
        this.result = obj;
        this.cancelHandler = cnl;
        this.onCancellation = (Callback<Throwable, UnitValue>) cbk;
        this.idempotentResume = idempotent;
        this.cancelCause = cause;
    }

    /**
     * A set bit clears the matching argument: 2 drops the handler, 4 the callback and 16 the
     * cause, while the token is always null and bits 1 and 8 are ignored. Example: mask 6 keeps
     * only the result and the cause.
     */
    public CompletedContinuation(Object obj, CancelHandler cnl, Callback cbk, CancellationException cau, int i) {
        this(obj, (i & 2) != 0 ? null : cnl, (i & 4) != 0 ? null : cbk, (Object) null, (i & 16) != 0 ? null : cau);
    }

    /**
     * A set bit keeps the source's field and a clear bit takes the argument or null: bit 1 result,
     * 2 handler (else busyFrame), 4 callback, 8 token, 16 cause (else exception). Example: mask 3
     * keeps result and handler, drops callback and token, and takes the cause from exception.
     */
    public static CompletedContinuation copy(CompletedContinuation completedContinuation, CancelHandler busyFrame, CancellationException exception, int i) {
        Object obj = (i & 1) != 0 ? completedContinuation.result : null;
        if ((i & 2) != 0) {
            busyFrame = completedContinuation.cancelHandler;
        }
        Callback<Throwable, UnitValue> onCancellation = (i & 4) != 0 ? completedContinuation.onCancellation : null;
        Object idempotentResume = (i & 8) != 0 ? completedContinuation.idempotentResume : null;
        Throwable th = (i & 16) != 0 ? completedContinuation.cancelCause : exception;
        // With mask 0 no earlier line reads the source, so this is where a null source throws
        // NullPointerException.
        completedContinuation.getClass();
        return new CompletedContinuation(obj, busyFrame, onCancellation, idempotentResume, th);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation otherState = (CompletedContinuation) obj;
        if (!PackageUtils.areEqual(this.result, otherState.result) || !PackageUtils.areEqual(this.cancelHandler, otherState.cancelHandler) || !PackageUtils.areEqual(this.onCancellation, otherState.onCancellation) || !PackageUtils.areEqual(this.idempotentResume, otherState.idempotentResume) || !PackageUtils.areEqual(this.cancelCause, otherState.cancelCause)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i;
        int i2;
        int i3 = 0;
        Object obj = this.result;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        CancelHandler handler = this.cancelHandler;
        if (handler == null) {
            i2 = 0;
        } else {
            i2 = handler.hashCode();
        }
        // A 31-multiplier chain over the five fields, with null fields counting as 0 and i and i2
        // reused. Example: a result hash of 1 with every other field null gives 961 here, then
        // 29791, then 923521, which is returned.
        int hash = (i2 + (i * 31)) * 31;
        Callback<Throwable, UnitValue> cbk = this.onCancellation;
        if (cbk == null) {
            i = 0;
        } else {
            i = cbk.hashCode();
        }
        int i4 = (i + hash) * 31;
        Object obj2 = this.idempotentResume;
        if (obj2 == null) {
            i2 = 0;
        } else {
            i2 = obj2.hashCode();
        }
        int i5 = (i4 + i2) * 31;
        Throwable cause = this.cancelCause;
        if (cause != null) {
            i3 = cause.hashCode();
        }
        return i5 + i3;
    }

    public final String toString() {
        Object obj = this.result;
        return "CompletedContinuation(result=" + obj + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }
}

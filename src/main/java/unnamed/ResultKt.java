/*
 * throwOnFailure does nothing unless it is given a Result.Failure. In that case the stored
 * exception is thrown as it is, checked or not.
 */
package unnamed;

public final class ResultKt {
    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw rethrow(((Result.Failure) result).exception);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased generic cast lets a checked exception escape without a throws clause.
        throw (T) thrown;
    }
}

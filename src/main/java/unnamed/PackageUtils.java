package unnamed;

/**
 * Null-safe comparison and the stack trimming of errors thrown by the type checks.
 */
public final class PackageUtils {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Cuts the stack trace of [throwable] so that it starts at the caller of [className]'s
     * methods, and returns it.
     */
    public static <T extends Throwable> T logException(String className, T throwable) {
        final StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastIntrinsic = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, stackTrace.length));
        return throwable;
    }

    /**
     * The prefix followed by the value's text ("null" for null), as a Kotlin string template.
     */
    public static String join(Object value, String prefix) {
        return prefix + value;
    }
}

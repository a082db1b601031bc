package unnamed;

import java.lang.reflect.Method;

/**
 * Adds suppressed exceptions to a [Throwable] through reflection.
 */
public class ThrowableSuppressor {

    // Throwable.addSuppressed is looked up by reflection
    public static final class SuppressedMethodHolder {

        /**
         * Null when Throwable has no public addSuppressed(Throwable), and addSuppressed then does
         * nothing. The holder defers this lookup until first use and runs it once.
         */
        public static final Method addSuppressedMethod;

        static {
            // getMethods returns public methods only, inherited ones included.
            final Method[] methods = Throwable.class.getMethods();
            Method found = null;
            for (final Method method : methods) {
                if (PackageUtils.areEqual(method.getName(), "addSuppressed")) {
                    final Class<?>[] parameterTypes = method.getParameterTypes();
                    // Only the overload taking exactly one Throwable parameter matches.
                    if (PackageUtils.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                        found = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = found;
            // lookup of getSuppressed, its result is not used
            for (int i = 0; i < methods.length && !PackageUtils.areEqual(methods[i].getName(), "getSuppressed"); i++) {
            }
        }
    }

    /**
     * Adds an exception to the list of suppressed exceptions of this exception.
     *
     * If Throwable has no such method, then this call has no effect.
     *
     * @param exception  the exception that receives the suppressed exception.
     * @param exception2 the exception to add to the list of suppressed exceptions.
     */
    public void addSuppressed(Throwable exception, Throwable exception2) {
        try {
            final Method method = SuppressedMethodHolder.addSuppressedMethod;
            if (method != null) {
                method.invoke(exception, exception2);
            }
        } catch (Throwable t) {
            // Anything thrown by the reflective call, such as InvocationTargetException, is
            // rethrown as is, checked or not.
            throw sneakyThrow(t);
        }
    }

    // Rethrows the throwable as it is, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so a checked throwable leaves without being declared. The
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}

/*
 * Class whose private constructor and invoke method both throw IllegalStateException on every
 * call.
 */
package unnamed;

public final class ReflectFallback {
    private ReflectFallback(Object... args) {
        throw new IllegalStateException("Failed to new a instance");
    }

    private static Object invoke(Object... args) {
        throw new IllegalStateException("Failed to invoke the method");
    }
}

/*
 * Factory whose create result is either a reflected Method or null. HasCallbacksHolder hands it to
 * a LazyValue.
 */
package unnamed;

import android.os.Handler;

import java.lang.reflect.Method;

/**
 * Looks up {@link Handler#hasCallbacks(Runnable)} by reflection, or returns null if unavailable.
 */
public final class HasCallbacksLookup extends LambdaBase implements ValueFactory {
    public static final HasCallbacksLookup INSTANCE = new HasCallbacksLookup();

    public HasCallbacksLookup() {
        super(0);
    }

    @Override
    public final Object create() {
        // Any exception, such as NoSuchMethodException where the method does not exist or a
        // failure in setAccessible, gives null, so callers must handle null.
        Method m = null;
        try {
            m = Handler.class.getMethod("hasCallbacks", Runnable.class);
            m.setAccessible(true);
        } catch (Exception ignored) {
            m = null;
        }
        return m;
    }
}

/*
 * InvokerHandle subclass with a final MethodHandleInfo field that is always null.
 */
package unnamed;

import java.lang.invoke.MethodHandleInfo;

public final class HandleInfoHolder extends InvokerHandle {
    private final MethodHandleInfo info = null;
}

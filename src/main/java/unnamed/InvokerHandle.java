/*
 * Method-handle field holder; the no-argument constructor sets type null and handleKind and
 * artFieldOrMethod to zero.
 */
package unnamed;

import java.lang.invoke.MethodType;

public class InvokerHandle {
    private final MethodType type;
    private MethodType nominalType;
    private InvokerHandle cachedSpreadInvoker;

    protected final int handleKind;
    protected final long artFieldOrMethod;

    public InvokerHandle() {
        this.type = null;
        this.handleKind = 0;
        this.artFieldOrMethod = 0;
    }
}

/*
 * Singleton zero-argument supplier whose get joins DispatchersKt.defaultContext with the shared
 * DispatcherHolder.asyncScope job into one context.
 */
package unnamed;

public final class ContextSupplierTwo extends LambdaBase implements Supplier {
    public static final ContextSupplierTwo INSTANCE = new ContextSupplierTwo();

    public ContextSupplierTwo() {
        super(0);
    }

    public final Object get() {
        return DispatchersKt.defaultContext
                .plus(DispatcherHolder.asyncScope);
    }
}

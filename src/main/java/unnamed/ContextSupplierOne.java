/*
 * Singleton zero-argument supplier whose get joins DispatchersKt.ioContext with the shared
 * DispatcherHolder.asyncScope job into one context.
 */
package unnamed;

public final class ContextSupplierOne extends LambdaBase implements Supplier {
    public static final ContextSupplierOne INSTANCE = new ContextSupplierOne();

    public ContextSupplierOne() {
        super(0);
    }

    public final Object get() {
        return DispatchersKt.ioContext
                .plus(DispatcherHolder.asyncScope);
    }
}

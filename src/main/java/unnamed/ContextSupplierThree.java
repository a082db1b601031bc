/*
 * Singleton zero-argument supplier whose get joins DispatchersKt.mainContext with the shared
 * DispatcherHolder.asyncScope job into one context.
 */
package unnamed;

public final class ContextSupplierThree extends LambdaBase implements Supplier {
    public static final ContextSupplierThree INSTANCE = new ContextSupplierThree();

    public ContextSupplierThree() {
        super(0);
    }

    public final Object get() {
        return DispatchersKt.mainContext
                .plus(DispatcherHolder.asyncScope);
    }
}

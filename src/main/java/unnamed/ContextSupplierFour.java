/*
 * Singleton zero-argument supplier whose get joins DispatchersKt.unconfinedContext with the shared
 * DispatcherHolder.asyncScope job into one context.
 */
package unnamed;

public final class ContextSupplierFour extends LambdaBase implements Supplier {
    public static final ContextSupplierFour INSTANCE = new ContextSupplierFour();

    public ContextSupplierFour() {
        super(0);
    }

    public final Object get() {
        return DispatchersKt.unconfinedContext
                .plus(DispatcherHolder.asyncScope);
    }
}

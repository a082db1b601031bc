/*
 * A single shared two-argument function: it returns true when the Boolean first argument is
 * already true or the second, a context element, is a TaskChain.
 */
package unnamed;

public final class InvokeIsHolderOrTrue extends LambdaBase implements CoroutineBody {
    public static final InvokeIsHolderOrTrue instance = new InvokeIsHolderOrTrue();

    public InvokeIsHolderOrTrue() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return Boolean.valueOf(((Boolean) obj).booleanValue() || ((ContextChain.Element) obj2) instanceof TaskChain);
    }
}

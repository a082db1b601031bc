/*
 * A stateless shared fold step that adds each element to an accumulating ContextChain, putting in
 * a copyWith() copy for each TaskChain element and every other element unchanged; merge uses it to
 * copy what is left of the right-hand side.
 */
package unnamed;

public final class CombineLambda extends LambdaBase implements CoroutineBody {
    public static final CombineLambda INSTANCE = new CombineLambda();

    public CombineLambda() {
        super(2);
    }

    @Override
    public final Object invoke(Object contextChain, Object element) {
        ContextChain contextChain2 = (ContextChain)contextChain;
        ContextChain.Element element2 = (ContextChain.Element)element;
        if ((element2 instanceof TaskChain)) {
            contextChain2 = contextChain2.plus(((TaskChain)element2).copyWith());
        } else {
            contextChain2 = contextChain2.plus(element2);
        }
        return (Object)contextChain2;
    }
}

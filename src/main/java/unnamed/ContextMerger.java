/*
 * Two helpers over ContextChain. updateThreadLocal follows a continuation's copy() chain to the
 * first ThreadLocalScope and saves the context and value into it. merge joins two chains, copying
 * TaskChain elements so that a key found on both sides appears once, taken from the left.
 */
package unnamed;

public final class ContextMerger {
    public static final ThreadLocalScope<?> updateThreadLocal(Continuation2<?> continuation2, ContextChain context, Object value) {
        // Returns null unless the continuation is Copyable and the context has an entry under
        // EmptyContext.INSTANCE.
        if (!(continuation2 instanceof Copyable)) {
            return null;
        } else if (context.get(EmptyContext.INSTANCE) != null) {
            ThreadLocalScope<Object> scope = null;
            Copyable copyable = (Copyable)continuation2;
            // walk up the chain until a cancellable frame, its end, or the first scope
            while (!(copyable instanceof CancellableContinuation2)) {
                copyable = copyable.copy();
                if (copyable == null) {
                    break;
                }
                if (copyable instanceof ThreadLocalScope) {
                    scope = (ThreadLocalScope<Object>)copyable;
                    break;
                }
            }

            if (scope != null) {
                scope.saveThreadContext(context, value);
            }

            return scope;
        } else {
            return null;
        }
    }

    public static final ContextChain merge(ContextChain left, ContextChain right, final boolean copyWith) {
        Boolean realFalse = false;
        boolean hasMap = ((Boolean) left.fold(realFalse, InvokeIsHolderOrTrue.instance));
        boolean hasMap2 = ((Boolean) right.fold(realFalse, InvokeIsHolderOrTrue.instance));

        // When the fold flags neither side, the chains are joined with plain plus and nothing is
        // copied.
        if (!hasMap && !hasMap2) {
            return left.plus(right);
        }

        // Holds the right side so the inner combiner can remove keys from it while folding the
        // left.
        final ValueRef<ContextChain> objectRef = new ValueRef<>();
        objectRef.value = right;

        final class CopyCombiner extends LambdaBase implements CoroutineBody {
            public CopyCombiner() {
                super(2);
            }

            @Override
            public final Object invoke(Object contextChain, Object element) {
                ContextChain result = (ContextChain) contextChain;
                ContextChain.Element element2 = (ContextChain.Element) element;
                ContextChain merged;
                if (!(element2 instanceof TaskChain)) {
                    merged = result.plus(element2);
                } else if (objectRef.value.get(element2.getKey()) == null) {
                    TaskChain taskChain = (TaskChain) element2;
                    merged = result.plus(copyWith ? taskChain.copyWith() : taskChain);
                } else {
                    // the element is present on both sides: drop it from the right side
                    objectRef.value = objectRef.value.minusKey(element2.getKey());
                    // Example: left and right both hold TaskChain key K; left's K becomes
                    // copyForMerge(), K is removed from right, and the final plus adds right
                    // without it, leaving one K.
                    merged = result.plus(((TaskChain) element2).copyForMerge());
                }
                return merged;
            }
        }

        ContextChain fold = left.fold(EmptyCoroutineContext.INSTANCE, new CopyCombiner());

        // Remaining right elements are copied only when the right side was flagged.
        if (hasMap2) {
            objectRef.value = objectRef.value.fold(EmptyCoroutineContext.INSTANCE, CombineLambda.INSTANCE);
        }

        return fold.plus(objectRef.value);
    }
}

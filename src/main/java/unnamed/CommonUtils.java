package unnamed;

/**
 * Coroutine helpers.
 */
public final class CommonUtils {
    /**
     * Creates, without starting it, a coroutine that runs [block] with [receiver] and reports to
     * [completion]; resuming the result starts the block.
     */
    public static Continuation2<Object> createCoroutine(final Object receiver, final Continuation2<?> completion, final CoroutineBody block) {
        if (block instanceof ContinuationBase) {
            return (Continuation2<Object>) ((ContinuationBase) block).create(receiver, completion);
        }
        return new ContinuationImpl((Continuation2<Object>) completion) {
            private int label;

            @Override
            public Object invokeSuspend(Object result) {
                if (label == 0) {
                    label = 1;
                    ResultKt.throwOnFailure(result);
                    return block.invoke(receiver, this);
                }
                label = 2;
                ResultKt.throwOnFailure(result);
                return result;
            }
        };
    }
}

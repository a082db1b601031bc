package unnamed;

/**
 * Saved state for a suspended first call. It resumes by calling AppHelper.awaitSingle again with
 * the sign bit of label set.
 */
@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ReduceKt", f = "Reduce.kt", l = {183}, m = "first")
public final class FirstContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public Object result;
        public FirstCollector collector;
        public SuspendEmitter iterator;
        public int label;

        protected FirstContinuation() {
            super(null);
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            this.result = $result; this.label |= Integer.MIN_VALUE; $result = AppHelper.awaitSingle(null, this); return $result;
        }
    }

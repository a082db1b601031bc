package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the values that a suspending block yields: hasNext runs the block (itr) up to
 * its next yield, and the block ends by completing this iterator.
 */
public final class SuspendIterator<T> implements Iterator<T>, Continuation2<Object> {
    private static final int NOT_READY = 0;
    private static final int READY = 1;
    private static final int DONE = 2;
    private static final int FAILED = 3;

    public int state = NOT_READY;
    public T nextValue;
    public Continuation2<Object> itr;

    /**
     * Called by the block: hands [value] out and suspends the block until the next hasNext.
     */
    public Object yield(T value, Continuation2<Object> continuation) {
        this.nextValue = value;
        this.state = READY;
        this.itr = continuation;
        return CoroutineSuspended.COROUTINE_SUSPENDED;
    }

    @Override
    public boolean hasNext() {
        while (true) {
            switch (state) {
                case NOT_READY:
                    break;
                case READY:
                    return true;
                case DONE:
                    return false;
                default:
                    throw new IllegalStateException("Iterator has failed.");
            }
            state = FAILED;
            final Continuation2<Object> step = itr;
            itr = null;
            step.resumeWith(UnitValue.INSTANCE);
        }
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = NOT_READY;
        final T result = nextValue;
        nextValue = null;
        return result;
    }

    @Override
    public ContextChain getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        state = DONE;
    }
}

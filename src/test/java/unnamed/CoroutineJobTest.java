/*
 * Tests for the job tree that LaunchCoroutine builds. Some blocks suspend by saving their
 * continuation and returning COROUTINE_SUSPENDED, and the test later resumes that continuation by
 * hand to finish the child. The first test checks that a child's thrown failure cancels the parent
 * and the sibling and reaches the context's ExceptionHandler exactly once. The second checks that
 * cancelling a scope's job cancels its child, that completion handlers wait until the suspended
 * child is resumed, and that a block returning a value completes normally. Everything runs on the
 * calling thread, so each assertion can follow its call directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.Test;

/**
 * Jobs launched through LaunchCoroutine: failures go up, cancellation goes down, completion waits
 * for children.
 */
public class CoroutineJobTest {

    /** Collects what reaches the exception handler of a context. */
    static final class Handler extends AbstractContextElement implements ExceptionHandler {
        /**
         * Failures in the order they were delivered; the size checks rely on each Handler starting
         * empty.
         */
        final List<Throwable> seen = new ArrayList<>();

        Handler() {
            // Registering under ExceptionHandlerKey is what makes parent.plus(handler) install
            // this object as the context's exception handler.
            super(ExceptionHandler.ExceptionHandlerKey.INSTANCE);
        }

        @Override
        public void handleException(ContextChain ctx, Throwable ex) {
            seen.add(ex);
        }
    }

    /**
     * start() runs the block at once, so by the time this returns a block that throws or returns
     * has already completed, and one that suspends has stored its continuation.
     */
    private static LaunchCoroutine launch(ContextChain context, CoroutineBody<Object, Object, Object> block) {
        LaunchCoroutine coroutine = new LaunchCoroutine(context, block);
        coroutine.start();
        return coroutine;
    }

    @Test
    public void failingChildCancelsParentAndReachesHandler() {
        SupervisorJob parent = new SupervisorJob(null);
        Handler handler = new Handler();
        IllegalStateException failure = new IllegalStateException("child failed");
        // A one-slot array lets the lambda hand its continuation out, since a lambda can only
        // capture effectively final locals.
        Object[] sibling = new Object[1];
        LaunchCoroutine waiting = launch(parent.plus(handler), (scope, cont) -> {
            sibling[0] = cont;
            return CoroutineSuspended.COROUTINE_SUSPENDED;
        });
        // The throw happens inside start(), so by the next line the failure has already cancelled
        // the parent and, through it, the waiting sibling.
        LaunchCoroutine failing = launch(parent.plus(handler), (scope, cont) -> {
            throw failure;
        });
        assertTrue(failing.isCompleted());
        assertTrue(parent.isCancelled());
        assertTrue(waiting.isCancelled());
        // Exactly one delivery: the sibling's cancellation is not passed to the handler as a
        // second failure.
        assertEquals(1, handler.seen.size());
        assertSame(failure, handler.seen.get(0));
        // the parent completes only once its last child has
        assertFalse(parent.isCompleted());
        ((Continuation2<Object>) sibling[0]).resumeWith(new Result.Failure(new CancellationException()));
        // Resuming the suspended sibling with a CancellationException finishes the last child,
        // which lets the already cancelled parent complete.
        assertTrue(parent.isCompleted());
        assertEquals(1, handler.seen.size());
    }

    @Test
    public void cancellingScopeCancelsChildrenAndCompletionWaits() {
        ScopeWrapper scope = CoroutineContextKt.ensureJob(EmptyCoroutineContext.INSTANCE);
        assertTrue(CoroutineContextKt.isActive(scope));
        // The job stored under its companion key is the parent that a child launched into
        // scope.getHandle() attaches to.
        CoroutineJob job = scope.getHandle().get(CoroutineJob.CompanionKey.INSTANCE);
        Object[] saved = new Object[1];
        LaunchCoroutine child = launch(scope.getHandle(), (s, cont) -> {
            saved[0] = cont;
            return CoroutineSuspended.COROUTINE_SUSPENDED;
        });
        List<Object> completions = new ArrayList<>();
        // This handler runs only when the child finishes, so after cancellation it records nothing
        // until the suspended block is resumed.
        child.invokeOnCompletion(false, true, cause -> {
            completions.add(cause == null ? "done" : cause);
            return UnitValue.INSTANCE;
        });
        assertTrue(child.isAlive());
        // Cancelling with a null cause marks the child cancelled at once, but the child stays
        // incomplete while its block is suspended.
        job.cancelInternal(null);
        assertFalse(CoroutineContextKt.isActive(scope));
        assertTrue(child.isCancelled());
        assertTrue(completions.isEmpty());
        ((Continuation2<Object>) saved[0]).resumeWith(new Result.Failure(child.getCancellationException()));
        // Resuming with the child's own cancellation exception lets it finish; the scope's job
        // then completes with it, and the handler gets that exception as the cause.
        assertTrue(child.isCompleted());
        assertTrue(job.isCompleted());
        assertEquals(1, completions.size());
        assertTrue(completions.get(0) instanceof CancellationException);

        // a block that returns completes its job normally
        LaunchCoroutine plain = launch(CoroutineContextKt.ensureJob(EmptyCoroutineContext.INSTANCE).getHandle(), (s, cont) -> "value");
        assertTrue(plain.isCompleted());
        assertFalse(plain.isCancelled());
        // A normally completed job still returns a cancellation exception object, but that
        // object's cause is null.
        assertNull(plain.cancellationCause().getCause());
    }
}

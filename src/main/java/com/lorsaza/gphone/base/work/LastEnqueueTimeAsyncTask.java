/*
 * Coroutine body that appends the current wall-clock time to the enqueue times stored for tag.
 * invoke builds a fresh copy through create and runs it at once with a unit result. invokeSuspend
 * does the write and never suspends.
 */
package com.lorsaza.gphone.base.work;

import unnamed.Continuation2;
import unnamed.CoroutineBody;
import unnamed.ResultKt;
import unnamed.SuspendLambda;
import unnamed.UnitValue;

/**
 * Records now as the last enqueue time of tag; launched on the main thread, else run blocking.
 */
public final class LastEnqueueTimeAsyncTask extends SuspendLambda implements CoroutineBody {
	public final String tag;

	public LastEnqueueTimeAsyncTask(String tag, Continuation2<?> completion) {
		// Arity 2: the body takes a scope and a completion.
		super(2, (Continuation2) completion);
		this.tag = tag;
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((LastEnqueueTimeAsyncTask) create(scope, (Continuation2<?>) completion)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// The store keeps at most ten times per tag, dropping the oldest first, and commits
		// synchronously.
		WorkEnqueueStore.WorkRecords.instance.setLastEnqueueTime(tag, System.currentTimeMillis());
		return UnitValue.INSTANCE;
	}

	@Override
	public final Continuation2<?> create(Object scope, Continuation2<?> completion) {
		return new LastEnqueueTimeAsyncTask(tag, completion);
	}
}

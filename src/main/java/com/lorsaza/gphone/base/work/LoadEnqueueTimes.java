/*
 * Coroutine body that returns the stored enqueue times of tag as its result. invoke copies the
 * body through create and runs it straight away, and the body never suspends.
 */
package com.lorsaza.gphone.base.work;

import unnamed.Continuation2;
import unnamed.CoroutineBody;
import unnamed.ResultKt;
import unnamed.SuspendLambda;
import unnamed.UnitValue;

/**
 * Reads the enqueue times of tag, a JSONArray of epoch millis.
 */
public final class LoadEnqueueTimes extends SuspendLambda implements CoroutineBody {
	public final String tag;

	public LoadEnqueueTimes(String tag, Continuation2<?> completion) {
		super(2, (Continuation2) completion);
		this.tag = tag;
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((LoadEnqueueTimes) create(scope, (Continuation2<?>) completion)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// Yields an empty JSONArray when tag has no entry or its stored text is not valid JSON.
		// Otherwise it holds up to ten epoch-millis values, oldest first.
		return WorkEnqueueStore.WorkRecords.instance.getEnqueueTimes(tag);
	}

	@Override
	public final Continuation2<?> create(Object scope, Continuation2<?> completion) {
		return new LoadEnqueueTimes(tag, completion);
	}
}

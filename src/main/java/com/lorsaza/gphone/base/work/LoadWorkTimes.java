/*
 * Coroutine body that reads the recorded start and finish times of tag and returns both as one
 * pair. invoke creates a copy of the body for the given completion and runs it directly.
 */
package com.lorsaza.gphone.base.work;

import unnamed.Continuation2;
import unnamed.CoroutineBody;
import unnamed.Pair2;
import unnamed.ResultKt;
import unnamed.SuspendLambda;
import unnamed.UnitValue;

/**
 * Reads the start and finish times of the runs of tag, as a pair of lists.
 */
public final class LoadWorkTimes extends SuspendLambda implements CoroutineBody {
	public final String tag;

	public LoadWorkTimes(String tag, Continuation2<?> completion) {
		super(2, (Continuation2) completion);
		this.tag = tag;
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((LoadWorkTimes) create(scope, (Continuation2<?>) completion)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// The first list holds the start times and the second the finish times. Each holds at most
		// ten epoch-millis values, oldest first, and both are empty when tag has no record.
		return new Pair2<>(WorkData.WorkRecords.startTimes(tag), WorkData.WorkRecords.finishTimes(tag));
	}

	@Override
	public final Continuation2<?> create(Object scope, Continuation2<?> completion) {
		return new LoadWorkTimes(tag, completion);
	}
}

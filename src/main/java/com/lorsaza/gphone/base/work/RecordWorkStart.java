/*
 * Coroutine body that stamps the current time as a start of tag and stores id as the tag's last
 * started work. invoke copies the body with create and runs it at once.
 */
package com.lorsaza.gphone.base.work;

import java.util.UUID;

import unnamed.Continuation2;
import unnamed.CoroutineBody;
import unnamed.ResultKt;
import unnamed.SuspendLambda;
import unnamed.UnitValue;

/**
 * Records the start of the work id under tag.
 */
public final class RecordWorkStart extends SuspendLambda implements CoroutineBody {
	public final String tag;
	public final UUID id;

	public RecordWorkStart(String tag, UUID id, Continuation2<?> completion) {
		super(2, (Continuation2) completion);
		this.tag = tag;
		this.id = id;
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((RecordWorkStart) create(scope, (Continuation2<?>) completion)).invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// Appends now to the "s" list, keeping ten and dropping the oldest, then commits to
		// preferences synchronously before the unit result is returned.
		WorkData.WorkRecords.markStarted(tag, id);
		return UnitValue.INSTANCE;
	}

	@Override
	public final Continuation2<?> create(Object scope, Continuation2<?> completion) {
		// The copy keeps tag and id, so each run records the same work.
		return new RecordWorkStart(tag, id, completion);
	}
}

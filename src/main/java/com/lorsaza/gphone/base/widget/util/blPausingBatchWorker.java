package com.lorsaza.gphone.base.widget.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.BaseSettings;
import unnamed.ContextChain;
import unnamed.ContextHolder;
import unnamed.CoroutineContextKt;
import unnamed.CoroutineJob;
import unnamed.NamedCoroutineContext;
import unnamed.DispatchersKt;
import unnamed.RunnableQueue;
import unnamed.ScopeWrapper;
import unnamed.TaskQueue;

/**
 * Runs work on a main-immediate coroutine scope through a queue that can be held back and later
 * drained; once cancel() runs it stays stopped.
 */
public class blPausingBatchWorker {
	public final int parallelism;
	public final ScopeWrapper scope;
	public final ContextHolder contextHolder;
	public final ContextChain workScope;
	public final TaskQueue<CoroutineJob> jobs;
	public CoroutineJob job;

	public blPausingBatchWorker(final LifecycleOwner lifecycleOwner) {
		// ensureJob gives the scope a job, which cancel() relies on finding.
		this.scope = CoroutineContextKt.ensureJob(ContextChain.Combiner.plus2(BaseSettings.createScope(), DispatchersKt.mainImmediateContext));
		this.contextHolder = new ContextHolder();
		this.workScope = this.contextHolder.plus(DispatchersKt.exceptionHandler).plus(new NamedCoroutineContext("blPausing"));
		this.jobs = new TaskQueue<>();
		// Processors minus two, capped at 2: 8 cores gives min(6, 2) = 2, 3 cores gives 1.
		this.parallelism = Math.min(Runtime.getRuntime().availableProcessors() - 2, 2);

        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
			@Override
			public void onCreate(@NonNull LifecycleOwner owner) {
			}

			@Override
			public void onDestroy(@NonNull LifecycleOwner owner) {
                cancel();
            }

			@Override
			public void onPause(@NonNull LifecycleOwner owner) {
			}

			@Override
			public void onResume(@NonNull LifecycleOwner owner) {
			}

			@Override
			public void onStart(@NonNull LifecycleOwner owner) {
			}

			@Override
			public void onStop(@NonNull LifecycleOwner owner) {
			}
		});
	}

	/**
	 * Repeat calls are no-ops. The first call pauses the queue for good and drops queued work, so
	 * pause() and resume() have no effect afterwards.
	 */
	public final void cancel() {
		RunnableQueue runnableQueue = this.contextHolder.runnableQueue;
		if (!runnableQueue.finished) {
			runnableQueue.finished = true;
			runnableQueue.paused = true;
			runnableQueue.queue.clear();
		}
		ScopeWrapper coroutineScope = this.scope;
		// An active scope without a job throws IllegalStateException instead of returning quietly.
		if (CoroutineContextKt.isActive(coroutineScope)) {
            CoroutineJob.CompanionKey companionKey = CoroutineJob.CompanionKey.INSTANCE;
            CoroutineJob coroutineJob = coroutineScope.context.get(companionKey);
			if (coroutineJob != null) {
                coroutineJob.cancelInternal(null);
				return;
			} else {
				throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + coroutineScope).toString());
			}
		}
	}

	/**
	 * Holds work back until the next resume() drains it; ignored after cancel().
	 */
	public final void pause() {
		RunnableQueue runnableQueue = this.contextHolder.runnableQueue;
		if (!runnableQueue.finished) {
			runnableQueue.paused = true;
		}
	}

	public final void resume() {
		RunnableQueue runnableQueue = this.contextHolder.runnableQueue;
		// Run the queued work again only if it was held back and the queue is still open
		if (runnableQueue.paused && !runnableQueue.finished) {
			// Cleared before draining, so a pause() during the drain holds the rest until the
			// next resume().
			runnableQueue.paused = false;
			runnableQueue.drain();
		}
	}
}

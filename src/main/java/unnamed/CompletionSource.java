package unnamed;

import java.util.concurrent.Executor;

/**
 * EXECUTOR runs a completion callback at once on the thread that completes it.
 */
public final class CompletionSource {
	public static final Executor EXECUTOR = Runnable::run;
}

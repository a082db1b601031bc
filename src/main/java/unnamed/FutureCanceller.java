/*
 * Callback that cancels the wrapped future without interrupting it when invoked, ignores its
 * Throwable argument, and returns UnitValue.INSTANCE.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCanceller extends LambdaBase implements Callback {
	public final ListenableFuture<? extends Object> future;
	
	public FutureCanceller(final ListenableFuture<? extends Object> future) {
		super(1);
		this.future = future;
	}
	
	@Override
	public final Object apply(final Object input) {
		final Throwable t = (Throwable)input;
		future.cancel(false);
		return UnitValue.INSTANCE;
	}
}

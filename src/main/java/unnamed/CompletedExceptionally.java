/*
 * Pairs a failure cause with a handled flag kept as a volatile int, 1 or 0, so that
 * HANDLED_UPDATER can change it atomically; toString shows the simple class name and the cause.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletedExceptionally
{

	public CompletedExceptionally(Throwable cause, boolean handled)
	{
		this.cause = cause;
		this._handled = handled ? 1 : 0;
	}

	@Override
	public final String toString()
	{
		return this.getClass().getSimpleName() + '[' + this.cause + ']';
	}

	public final Throwable cause;
	private volatile int _handled;
	public static final AtomicIntegerFieldUpdater HANDLED_UPDATER =
			AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class,
					"_handled");

}

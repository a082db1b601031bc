/*
 * A job whose handlesException is always true and whose isSupervisor answer is fixed at
 * construction by walking up the parent handles.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class SupervisorJob extends JobSupport
{
	public SupervisorJob(CoroutineJob jobImpl)
	{
		super(true);
		this.initParentJob(jobImpl);

		AtomicReferenceFieldUpdater updater = JobSupport.STATE_UPDATER;
		JobState state = this.parentHandle;
		boolean parentHasChildren = false;

		if (state instanceof FailureNotifier)
		{
			JobSupport parent = ((FailureNotifier)state).getParentHandle();

			// Example: if parent A's handle leads to B, and B reports isSupervisor true, the loop
			// checks A, then B, and stops with true; a handle that is not a FailureNotifier ends
			// the walk with false.
			while (parent != null)
			{
				if (parent.isSupervisor())
				{
					parentHasChildren = true;
					break;
				}

				state = parent.parentHandle;

				if (state instanceof FailureNotifier)
					parent = ((FailureNotifier)state).getParentHandle();
				else
					break;
			}
		}

		hasSupervisorParent = parentHasChildren;
	}

	@Override
	public final boolean handlesException()
	{
		return true;
	}

	@Override
	public final boolean isSupervisor()
	{
		return this.hasSupervisorParent;
	}

	public final boolean hasSupervisorParent;
}

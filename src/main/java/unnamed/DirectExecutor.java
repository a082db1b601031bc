/*
 * Executor that runs each command at once on the calling thread; INSTANCE is the one shared
 * instance, and exceptions from a command reach the caller of execute.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  @Override
  public final void execute(Runnable command) { command.run(); }

  @Override
  public final String toString() { return "DirectExecutor"; }
}

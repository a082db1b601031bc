package unnamed;

/**
 * The context of a task that never blocks: after such a task there is nothing to hand back, and
 * its mode (getCount) is 0, the non-blocking mode.
 */
public final class TaskDefaults implements Refreshable {
    public static final TaskDefaults defaultDispatcher = new TaskDefaults();

    public static final int MODE_NON_BLOCKING = 0;

    private TaskDefaults() {
    }

    @Override
    public void refresh() {
        // A non-blocking task took no blocking slot, so none is released after it.
    }

    @Override
    public int getCount() {
        return MODE_NON_BLOCKING;
    }
}

package unnamed;

public final class ThreadHandlers {
    /**
     * Shared background thread for short store chores, such as flushing the log store.
     */
    public static final BackgroundThreadHandler background = new BackgroundThreadHandler("blBackgroundHandler");
}

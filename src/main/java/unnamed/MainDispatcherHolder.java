/*
 * Chooses once, at class load, the Delay stored in MAIN_DISPATCHER, based on the
 * kotlinx.coroutines.main.delay system property.
 */
package unnamed;

public final class MainDispatcherHolder {
    public MainDispatcherHolder() {
    }

    public static final Delay MAIN_DISPATCHER;

    static {
        Delay delay;
        String property = null;

        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }

        // Only a value that parses as true, in any case, selects the main dispatcher; a missing or
        // unreadable property, "false" or "yes" all fall back to DefaultDelay.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = DefaultDelay.INSTANCE;
        } else {
            TaskExecutor distributor = CoroutineDispatchers.first;
            MainDispatcher instance = MainDispatcher.INSTANCE;
            instance.initialize();
            // The main dispatcher is initialized first and is used only if it also implements
            // Delay.
            if (instance instanceof Delay) {
                delay = (Delay) instance;
            } else {
                delay = DefaultDelay.INSTANCE;
            }
        }

        MAIN_DISPATCHER = delay;
    }
}

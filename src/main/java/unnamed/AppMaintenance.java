package unnamed;

/**
 * The response to a build that is not the expected release: the app's process is ended.
 */
public final class AppMaintenance {

    public static void runMaintenance() {
        AppGuard.onFatal();
    }
}

package unnamed;

/**
 * The last step of the app's start: it is recorded in the app log.
 */
public final class PostInit {

    public static void run() {
        BaseApplication app = BaseApplication.getInstance();
        DebugLog.logEvent(app, "app started" + (app.mainProcess ? "" : " (bg)"));
    }
}

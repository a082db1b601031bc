package unnamed;

/**
 * The app's application base: its log is enabled once DebugLog has a logger.
 */
public abstract class BaseMainApp extends BaseApplication {

    @Override
    public boolean isEnabled() {
        return DebugLog.isEnabled();
    }
}

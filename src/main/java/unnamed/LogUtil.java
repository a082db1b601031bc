package unnamed;

public final class LogUtil {
    /**
     * Marks a Throwable logged as a warning: loggers write only a tag for it, without its details.
     */
    public interface WarningMarker {
    }
}

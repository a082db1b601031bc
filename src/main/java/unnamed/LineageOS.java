package unnamed;

/**
 * Holds the LineageOS platform SDK level, read once from the system property by its callers.
 * Integer.MIN_VALUE until read; 0 when the device is not running LineageOS.
 */
public final class LineageOS {
    private static final LineageOS INSTANCE = new LineageOS();

    public int platformSdk = Integer.MIN_VALUE;

    public static LineageOS getInstance() {
        return INSTANCE;
    }
}

package unnamed;

public final class BaseSettings {
    private BaseSettings() {
    }

    /**
     * The colour with its alpha multiplied by [factor]: 0xFF112233 with 0.5 gives 0x80112233.
     */
    public static int fadeColor(final int color, final float factor) {
        final int alpha = Math.round((color >>> 24) * factor);
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
    }
}

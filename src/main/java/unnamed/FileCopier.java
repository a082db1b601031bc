package unnamed;

import java.io.Closeable;

/**
 * Closes streams and files without reporting a failure to close.
 */
public final class FileCopier {
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (final Exception ignored) {
        }
    }
}

package unnamed;

import android.os.StatFs;

/**
 * Sizes read from a StatFs.
 */
public final class StatFsUtils {
    /**
     * The total size of the file system in bytes: block count times block size.
     */
    public static long getTotalSize(final StatFs statFs) {
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }
}

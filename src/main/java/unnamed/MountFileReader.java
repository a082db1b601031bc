package unnamed;

import android.text.TextUtils;

/**
 * The names the device report's secondary storage scan works with: the mount tables to read, the
 * mount point of the secure app containers (the token looked for), the prefix of the volume
 * daemon's block devices and the prefix of the device-mapper (virtual) block devices. prepare()
 * fills them once.
 */
public final class MountFileReader {
    public static String mountsPath;
    public static String fallbackMountsPath;
    public static String tokenKey;
    public static String devicePrefix;
    public static String rootPrefix;

    public static synchronized void prepare() {
        if (mountsPath != null) {
            return;
        }
        fallbackMountsPath = "/system/etc/vold.fstab";
        tokenKey = "/mnt/secure/asec";
        devicePrefix = "/dev/block/vold/";
        rootPrefix = "/dev/block/dm-";
        mountsPath = "/proc/mounts";
    }

    /**
     * The secondary storage paths the system announces in SECONDARY_STORAGE, or null when it
     * announces none.
     */
    public static String[] getFallbackPaths() {
        final String paths = System.getenv("SECONDARY_STORAGE");
        return TextUtils.isEmpty(paths) ? null : paths.split(":");
    }
}

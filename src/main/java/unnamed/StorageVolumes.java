/*
 * Calls the hidden StorageManager.getVolumes() through reflection, caching the looked-up Method in
 * a static field.
 */
package unnamed;

import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class StorageVolumes {
    public static Method getVolumesMethod;
    public static Method getVolumeNameMethod;
    public static Method getVolumeStateMethod;

    static {
        UUID.fromString("0f95a519-dae7-5abf-9519-fbd6209e05fd");
        UUID.fromString("5d258386-e60d-59e3-826d-0089cdd42cc0");
    }

    // StorageManager.getVolumes() is a hidden API, reached by reflection
    @SuppressWarnings("unchecked")
    public static List<VolumeInfo> getVolumes(StorageManager manager) {
        // The lookup is retried on every call until it succeeds, logging each miss.
        if (null == getVolumesMethod) {
            try {
                getVolumesMethod = StorageManager.class.getDeclaredMethod("getVolumes");
            } catch (NoSuchMethodException ignore) {

                DebugLog.log(BaseApplication.getInstance(), "StorageManager.getVolumes() not found");
            }
        }

        Method method = getVolumesMethod;

        if (null != method) {
            try {
                Object volumes = method.invoke(manager);
                // A null or non-List result is turned into an exception, so it is reported through
                // the same catch as invocation failures.
                if (!(volumes instanceof List)) {
                    throw new NullPointerException("StorageManager.getVolumes() returns null!");
                }
                // Unchecked cast: the elements are not checked to be VolumeInfo.
                return (List<VolumeInfo>) volumes;
            } catch (Exception e) {
                BaseApplication.reportError("failed to call StorageManager.getVolumes()", e);
            }
        }

        // Every failure path returns a new empty list, never null.
        return new ArrayList<>();
    }
}

package unnamed;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Opens MMKV stores. MMKV is initialized on first use with the application's files directory.
 */
public final class MmkvStores {
    /**
     * When set, the log store writes queued text at once instead of waiting for the app to settle.
     */
    public static volatile boolean writeImmediate;

    public static boolean isWriteImmediate() {
        return writeImmediate;
    }

    /**
     * Initializes MMKV if needed; null when that fails, with the failure kept in MmkvStatus.
     */
    public static synchronized String getRootDir(Context context) {
        String root = MMKV.getRootDir();
        if (root == null && context != null) {
            try {
                root = MMKV.initialize(context);
                MmkvStatus.soLoaded = true;
            } catch (Throwable e) {
                MmkvStatus.addError(MmkvStatus.ERR_CREATE, "initialize: " + e);
            }
        }
        return root;
    }

    /**
     * Opens store name in dir, or in the MMKV root directory when dir is null. Returns null when it
     * cannot be opened.
     */
    public static MmkvWrapper open(String name, String dir) {
        if (MMKV.getRootDir() == null) {
            final Application app = ActivityThread.currentApplication();
            getRootDir(app);
        }
        try {
            final MMKV mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, null, dir);
            return mmkv == null ? null : new MmkvWrapper(mmkv, name);
        } catch (Throwable e) {
            MmkvStatus.addError(MmkvStatus.ERR_CREATE, name + ": " + e);
            return null;
        }
    }
}

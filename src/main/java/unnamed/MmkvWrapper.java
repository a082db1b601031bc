package unnamed;

import android.util.Log;

import com.tencent.mmkv.MMKV;

/**
 * One opened MMKV store and its name. Failures of store calls are logged here and never rethrown.
 */
public final class MmkvWrapper {
    public final MMKV mmkv;
    public final String name;

    public MmkvWrapper(MMKV mmkv, String name) {
        this.mmkv = mmkv;
        this.name = name;
    }

    public void logError(String operation, Throwable e) {
        Log.e("MmkvWrapper", name + ": " + operation + " failed", e);
    }

    public void putString(String key, String value) {
        try {
            mmkv.encode(key, value);
        } catch (Throwable e) {
            logError("Put(String)", e);
        }
    }
}

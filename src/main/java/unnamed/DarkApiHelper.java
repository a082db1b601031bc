package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Access to the platform's non-SDK ("dark") interfaces: ensureInit asks the runtime once to exempt
 * the app from the hidden API checks, and exemptionFlag tells whether that call went through.
 */
public final class DarkApiHelper {
    public static final AtomicBoolean exemptionFlag = new AtomicBoolean(false);
    private static final AtomicBoolean initDone = new AtomicBoolean(false);

    public static void ensureInit() {
        if (!initDone.compareAndSet(false, true)) {
            return;
        }
        try {
            final Method forName = Class.class.getDeclaredMethod("forName", String.class);
            final Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            final Class<?> vmRuntime = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            final Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntime, "getRuntime", null);
            final Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntime, "setHiddenApiExemptions",
                    new Class[] {String[].class});
            setExemptions.invoke(getRuntime.invoke(null), new Object[] {new String[] {"L"}});
            exemptionFlag.set(true);
        } catch (final Throwable e) {
            exemptionFlag.set(false);
        }
    }

    /**
     * True when a hidden member of the framework can be reached by reflection.
     */
    public static boolean isAllowed() {
        try {
            Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread");
            return true;
        } catch (final Throwable e) {
            return false;
        }
    }
}

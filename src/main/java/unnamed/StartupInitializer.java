/*
 * Task that initializes CrashReporter, registers a StartupListener and sets
 * BaseApplication.initialized; a throw skips the later steps and is swallowed.
 */
package unnamed;

import android.content.Context;

public final class StartupInitializer extends Dispatch.Task2 {
    public StartupInitializer(final Context context) {
    }

    @Override
    public final void onRun() {
        try {
            CrashReporter.init();
            BaseApplication.getInstance().addListener(new StartupListener());
            BaseApplication.initialized.set(true);
        } catch (Throwable e) {
        }
    }
}

/*
 * Task that, when run, clears every entry of the "_base_sess" settings store for the given
 * context.
 */
package unnamed;

import android.content.Context;

public final class SessionClearer extends Dispatch.Task2 {
    public final Context context;

    public SessionClearer(Context context) {
        this.context = context;
    }

    @Override
    public final void onRun() {
        final SettingsStore settings = SettingsStoreCache.get(context, "_base_sess");
        settings.clear();
    }
}

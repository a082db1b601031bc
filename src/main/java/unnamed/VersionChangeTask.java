/*
 * Background task that compares the installed package's version code with the last one stored in
 * the "_Analytics" store. On any difference it stores the new code and notifies PackageHelper and
 * the analytics tracker.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.lorsaza.gphone.base.util.blBaseAnalytics;

public final class VersionChangeTask extends Dispatch.Task2 {
	public final blBaseAnalytics analytics;

	public VersionChangeTask(AppAnalytics analytics) {
		this.analytics = analytics;
	}

	@Override
	public final void onRun() {
		final BaseApplication appCtx = BaseApplication.getInstance();
		blBaseAnalytics tracker = analytics;
		String packageName = appCtx.getPackageName();

		// Any lookup failure is swallowed and leaves the version code at 0.
		PackageInfo info = null;
		try {
			info = PackageHelper.getPackageManager(appCtx).getPackageInfo(packageName, 0);
		} catch (Throwable ignored) {
		}

		long versionCode;
		if (info != null) {
			if (Build.VERSION.SDK_INT >= 28) {
				versionCode = info.getLongVersionCode();
			} else {
				versionCode = info.versionCode;
			}
		} else {
			versionCode = 0L;
		}

		// "lvc2" holds the last seen version code; "lvc" is read when "lvc2" is not set yet
		KeyValueStore store = CacheRegistry.getStore("_Analytics");
		long lastVersionCode = store.getLong("lvc2");
		// For example, a stored 41 with 42 installed triggers the update; "lvc" is removed, so
		// only "lvc2" is consulted on later runs.
		if ((lastVersionCode == 0L ? store.getInt("lvc") : lastVersionCode) != versionCode) {
			KeyValueStore.Editor editor = store.new Editor();
			editor.putLong(versionCode, "lvc2");
			editor.remove("lvc");
			editor.commit(true);
			PackageHelper.onVersionChanged(appCtx);
			tracker.onVersionChanged(appCtx);
		}
	}
}

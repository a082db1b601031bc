/*
 * Returns system Resources reconfigured to the LocaleManager's system locales when locale config
 * is supported, built once and cached; otherwise returns Resources.getSystem() on each call.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * システムロケールを反映したリソースを提供する。
 */
public final class AppContextProvider {
	public static volatile Resources cachedResources;
	public static final Object lock = new Object();

	public static Resources getLocalizedResources() {
		Resources resources = Resources.getSystem();
		Context context = BaseApplication.getInstance();
		boolean supported = LocaleConfigHelper.isLocaleConfigSupported(context);
		if (supported) {
			if (cachedResources == null) {
				synchronized (lock) {
					// The second null check under the lock lets only the first thread build; the
					// volatile field lets other threads see the finished object.
					if (cachedResources == null) {
						LocaleManager localeManager = context.getSystemService(LocaleManager.class);
						if (localeManager != null) {
							// Copying the configuration leaves the system Resources' own
							// configuration untouched.
							Configuration configuration = new Configuration(resources.getConfiguration());
							configuration.setLocales(localeManager.getSystemLocales());
							resources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
						}
						// Cached even without a LocaleManager, so later calls reuse the plain
						// system resources and don't retry.
						cachedResources = resources;
					}
				}
			}
			resources = cachedResources;
		}
		return resources;
	}
}

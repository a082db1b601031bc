package unnamed;

import android.content.res.Resources;

/**
 * The system's resources: the device's own configuration and locales, whatever locale the app
 * has chosen for itself, and the platform's resource ids.
 */
public final class LocaleResourcesProvider {
	public static Resources getLocalizedResources() {
		return Resources.getSystem();
	}
}

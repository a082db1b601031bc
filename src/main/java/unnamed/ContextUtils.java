package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Context helpers: the package manager of a context.
 */
public final class ContextUtils {
	public static PackageManager getPackageManager(Context context) {
		return context.getPackageManager();
	}
}

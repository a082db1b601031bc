/*
 * Keeps one SettingsStore per preference id in a lazily created process-wide cache. get creates
 * the singleton with double-checked locking on the volatile field, and getPreferences,
 * synchronized on the instance, returns the cached store or creates one.
 */
package unnamed;

import android.content.Context;

import androidx.collection.ArrayMap;

public final class SettingsStoreCache {
	public static volatile SettingsStoreCache instance;

	final public ArrayMap<String, SettingsStore> cache;

	public SettingsStoreCache() {
		cache = new ArrayMap<String, SettingsStore>();
	}

	public static SettingsStore get(Context context, String prefId) {
		if (null == instance) {
			synchronized (SettingsStoreCache.class) {
				if (null == instance) {
					instance = new SettingsStoreCache();
				}
			}
		}
		return instance.getPreferences(context, prefId);
	}

	public final synchronized SettingsStore getPreferences(Context context, String prefId) {
		// The cache key is prefId with "jpref" appended, for example "mainjpref" for "main".
		String prefFileId = prefId.concat("jpref");
		SettingsStore prefs = cache.get(prefFileId);
		if (null == prefs) {
			prefs = new SettingsStore(context, "jpref", prefId);
			cache.put(prefFileId, prefs);
		}
		return prefs;
	}
}

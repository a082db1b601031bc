package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/**
 * LocaleList helpers for API 24 and later.
 */
public final class LocaleListUtil {
	public static LocaleList empty;

	/** Loads the shared empty list that toLocaleList returns for no locales. */
	public static void ensureLoaded() {
		if (empty == null) {
			empty = LocaleList.getEmptyLocaleList();
		}
	}

	/** The first locale, or null for a null or empty list. */
	public static Locale firstLocale(LocaleList locales) {
		return locales == null || locales.isEmpty() ? null : locales.get(0);
	}

	public static LocaleList toLocaleList(Locale[] locales) {
		return locales.length == 0 && empty != null ? empty : new LocaleList(locales);
	}
}

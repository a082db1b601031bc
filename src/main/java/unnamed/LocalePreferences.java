/*
 * Builds the list of selectable locales from the locales_config XML resource. The chosen locale
 * string is kept in the "MyLocalePicker" preferences. The list always begins with an empty entry,
 * followed by the configured tags in language_REGION form with duplicates removed. Reading and
 * saving both do nothing harmful when the preferences cannot be opened, and refresh restarts the
 * dashboard.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorsaza.gphone.aSpotCat.DashboardWnd;
import com.lorsaza.gphone.aSpotCat.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LocalePreferences extends LocalePickerBase {
	public final String[] locales;

	public LocalePreferences(final Context ctx) {
		super(ctx, getPreferences(ctx));
		// locales listed in res/xml/locales_config
		final ArrayList<String> configLocales = new ArrayList<>();
		try {
			XmlPullParser xml = ctx.getResources().getXml(R.xml.locales_config);
			// A parse error ends the scan but keeps the locales read so far. Each locale tag's
			// first attribute is taken as its value.
			while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xml.getEventType() == XmlPullParser.START_TAG && PackageUtils.areEqual(xml.getName(), "locale")) {
					configLocales.add(xml.getAttributeValue(0));
				}
				xml.next();
			}
		} catch (final XmlPullParserException | IOException ignore) {}
		final ArrayList<String> localeList = new ArrayList<>(new ArrayCollection(new String[] {""}, true));
		for (String locale : configLocales) {
			final int length = locale.length();
			// "pt-BR" becomes "pt_BR", and two-letter tags stay as they are. Lengths 3 and 4, such
			// as "fil", become empty and are skipped.
			if (length >= 5) {
				// "en-US" -> "en_US"
				locale = locale.substring(0, 2) + "_" + locale.substring(3);
			} else if (length != 2) {
				locale = "";
			}
			if (locale.length() > 0) {
				// Mapped before the duplicate check, so a bare zh merges with an explicit zh-TW
				// entry.
				if (PackageUtils.areEqual(locale, "zh")) {
					locale = "zh_TW";
				}
				if (!localeList.contains(locale)) {
					localeList.add(locale);
				}
			}
		}
		locales = localeList.toArray(new String[0]);
	}

	/**
	 * Returns null if opening throws, which getSavedLocale and saveLocale treat as no preferences.
	 */
	private static SharedPreferences getPreferences(final Context ctx) {
		SharedPreferences pref = null;
		try {
			pref = ctx.getSharedPreferences("MyLocalePicker", Context.MODE_PRIVATE);
		} catch (final Exception ignore) {}
		return pref;
	}

	@Override
	public final String getSavedLocale(final Context ctx) {
		String strLocale = "";
		final SharedPreferences pref = getPreferences(ctx);
		if (null != pref) {
			strLocale = pref.getString("locale", "");
		}
		return strLocale;
	}

	@Override
	public final void refresh(final Context ctx) {
		DashboardWnd.start(ctx, true);
	}

	@Override
	@SuppressLint("CommitPrefEdits")
	public final void saveLocale(final Context ctx, String lang) {
		final SharedPreferences pref = getPreferences(ctx);
		if (null != pref) {
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("locale", lang);
			EditorApplier.apply(edit);
		}
	}
}

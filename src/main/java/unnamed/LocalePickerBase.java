package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

/**
 * The in-app language picker: a subclass stores the chosen tag and restarts its windows; this
 * class hands those to AppLocale and shows the list of languages.
 */
public abstract class LocalePickerBase extends AppLocale {
	public LocalePickerBase(Context context, SharedPreferences prefs) {
		super(context, prefs);
	}

	public abstract String getSavedLocale(Context context);

	public abstract void saveLocale(Context context, String lang);

	/** Shows the windows again in the locale just chosen. */
	public abstract void refresh(Context context);

	@Override
	public final String getSavedLocaleTag(Context context) {
		return getSavedLocale(context);
	}

	@Override
	public final void saveLocaleTag(Context context, String localeTag) {
		saveLocale(context, localeTag);
	}

	@Override
	public final void resetSavedLocale(Context context) {
		refresh(context);
	}

	/**
	 * A single-choice list of names; picking an entry saves and applies codes[which] through
	 * LanguageSelectListener.
	 */
	public final void showLanguageDialog(FragmentActivity activity, String title, String[] names, int selected,
			Locale[] locales, String[] codes) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setSingleChoiceItems(names, selected, new LanguageSelectListener(this, activity, locales, codes))
				.show();
	}
}

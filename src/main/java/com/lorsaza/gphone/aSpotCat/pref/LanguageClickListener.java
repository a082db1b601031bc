/*
 * Lets the user pick the app language from the preferences. In the in-app path, each code becomes
 * a display name and a Locale, with an empty code standing for the default entry, and all of them
 * go to showLanguageDialog with a preselected index. That index comes from the default entry when
 * nothing is saved, then from the first code that matches the current locale tag, and then from
 * the default entry if its locale matches.
 */
package com.lorsaza.gphone.aSpotCat.pref;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;

import java.util.Locale;

import unnamed.AppLocale;
import unnamed.LocaleConfigHelper;
import unnamed.LocalePreferences;

/**
 * Uses the system per-app language settings where supported. Otherwise it builds an in-app list
 * from localeHelper.locales.
 */
public final class LanguageClickListener implements Preference.OnPreferenceClickListener {
    public final PrefWnd.PrefController controller;

    public LanguageClickListener(PrefWnd.PrefController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LocalePreferences localeHelper = MainApp.getInstance().appContextHelper;
        FragmentActivity activity = controller.getActivity();
        if (LocaleConfigHelper.isLocaleConfigSupported(activity)) {
            AppLocale.openAppLocaleSettings(activity);
        } else {
            String defaultName = activity.getString(R.string.bl_pref_sel_language_default);
            String current = AppLocale.toLocaleTag(AppLocale.getLocaleOf(activity));
            String title = activity.getString(R.string.bl_pref_sel_language_title);
            if (LocaleConfigHelper.isLocaleConfigSupported(activity)) {
                AppLocale.openAppLocaleSettings(activity);
            } else {
                String[] codes = localeHelper.locales;
                String[] names = new String[codes.length];
                Locale[] locales = new Locale[codes.length];
                String saved = "";
                try {
                    // If reading the saved locale throws, saved stays empty and is handled as no
                    // saved choice.
                    saved = localeHelper.getSavedLocale(activity);
                } catch (Exception ignored) {
                }

                // With no saved choice, preselect the "default" entry
                int selected = -1;
                // An empty code in locales stands for the default entry.
                if (TextUtils.isEmpty(saved)) {
                    for (int i = 0; i < codes.length; i++) {
                        if (TextUtils.isEmpty(codes[i])) {
                            selected = i;
                            break;
                        }
                    }
                }

                int defaultIndex = -1;
                // "zh" is rewritten to "zh_TW" before parsing. A tag with both language and
                // country gives a two-part Locale, and one with a language only gives a one-part
                // Locale. An empty code or empty language falls back to the default name and
                // locale, and its index is kept in defaultIndex.
                for (int i = 0; i < codes.length; i++) {
                    String code = codes[i];
                    Locale locale = null;
                    if (!TextUtils.isEmpty(code)) {
                        if (code.equals("zh")) {
                            code = "zh_TW";
                        }
                        Pair pair = AppLocale.parseLocaleTag(code);
                        String language = (String) pair.first;
                        String country;
                        if (!language.isEmpty() && !(country = (String) pair.second).isEmpty()) {
                            locale = new Locale(language, country);
                        } else if (!language.isEmpty()) {
                            locale = new Locale(language);
                        }
                    }
                    if (locale != null) {
                        names[i] = AppLocale.getLanguageDisplayName(locale);
                        locales[i] = locale;
                    } else {
                        names[i] = defaultName;
                        locales[i] = AppLocale.getDefaultLocale();
                        defaultIndex = i;
                    }
                    // Compares the code after the "zh" rewrite, and the first match with the
                    // current locale tag wins, but only if nothing was chosen yet.
                    if (selected == -1 && AppLocale.localesMatch(code, current)) {
                        selected = i;
                    }
                }
                // If nothing matched, the default entry is still preselected when its locale's tag
                // matches the current one; otherwise -1 is passed.
                localeHelper.showLanguageDialog(activity, title, names,
                        selected == -1 && defaultIndex >= 0
                                && AppLocale.localesMatch(AppLocale.toLocaleTag(locales[defaultIndex]), current)
                                ? defaultIndex : selected,
                        locales, codes);
            }
        }
        return true;
    }
}

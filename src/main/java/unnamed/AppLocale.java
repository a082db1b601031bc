/*
 * Keeps the app's chosen display locale in effect. Where LocaleConfigHelper reports per-app locale
 * support, the constructor moves any tag saved by the subclass into the system LocaleManager once
 * and then clears the saved tag. Otherwise the locale is applied by rewriting Configuration
 * objects and resources through setLocale, applyLocaleToContext, wrapContext and
 * applyStoredLocale, and a LocaleRefresher reapplies it after configuration changes. The newest
 * instance is published in the static instance field, which the constructor, applyStoredLocale and
 * wrapContext use under the AppLocale.class lock. Subclasses supply storage of the tag through the
 * three abstract methods.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.os.LocaleListCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;

import java.util.ArrayList;
import java.util.Locale;

public abstract class AppLocale {
    /**
     * Storage of the chosen tag in underscore form, such as "pt_BR"; an empty saved tag means the
     * system locale is followed, which is how setLocale and applyLocaleToContext read it.
     */
    public abstract String getSavedLocaleTag(Context context);
    public abstract void resetSavedLocale(Context context);
    public abstract void saveLocaleTag(Context context, String localeTag);

    /**
     * Most recently constructed instance; the static entry points read it, and its absence makes
     * them leave their input unchanged.
     */
    public static volatile AppLocale instance;

    /**
     * Parallel arrays loaded on first use by getLanguageDisplayName; entry i of the names labels
     * entry i of the codes, and the codes are compared in toLocaleTag form.
     */
    public static String[] specialLocaleCodes, specialLocaleNames;
    /**
     * Locale used while a tag is saved, or null to follow the system; getSelectedLocale ignores it
     * on devices with per-app locale support.
     */
    public Locale overriddenLocale = null;

    public AppLocale(Context context, SharedPreferences prefs) {
        synchronized (AppLocale.class) {
            instance = this;

            String localeTag;
            try {
                // A failing read must not stop construction, so it counts as no saved choice.
                localeTag = getSavedLocaleTag(context);
            } catch (Exception ignored) {
                localeTag = "";
            }

            if (LocaleConfigHelper.isLocaleConfigSupported(context)) {
                // The flag is written before the tag is moved, so the migration runs once per
                // preferences file; clearing the saved tag stops the older path from applying it
                // again. With null prefs no migration happens.
                if (prefs != null && !prefs.getBoolean("tiramisu_migrated", false)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("tiramisu_migrated", true);
                    EditorApplier.apply(editor);

                    saveLocaleTag(context, "");
                    if (!TextUtils.isEmpty(localeTag)) {
                        // Stored tags use an underscore, and forLanguageTags needs a hyphen:
                        // "pt_BR" parses to ("pt", "BR") and becomes "pt-BR", while "fr" stays
                        // "fr".
                        Pair<String, String> it = parseLocaleTag(localeTag);
                        localeTag = it.first;
                        if (!TextUtils.isEmpty(it.second)) {
                            localeTag += "-" + it.second;
                        }
                        LocaleManager localeManager = context.getSystemService(LocaleManager.class);
                        if (localeManager != null) {
                            localeManager.setApplicationLocales(LocaleList.forLanguageTags(localeTag));
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(localeTag)) {
                    setLocale(context, localeTag);
                }
                // The cast means any subclass reaching this branch must extend LocalePickerBase.
                BaseApplication.getInstance().addListener(new LocaleRefresher((LocalePickerBase) this));
            }
        }
    }

    /**
     * Opens the system per-app language screen for this package; if starting it throws, for
     * example because no activity handles it, a message dialog is shown instead.
     */
    public static void openAppLocaleSettings(FragmentActivity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            MessageDialogFragment.show(activity, null, activity.getString(R.string.bl_no_app_found));
        }
    }

    public static Locale getCurrentLocale() {
        return getLocaleOf(BaseApplication.getInstance());
    }

    /**
     * A match in the special list wins; otherwise the locale's display name in its own language is
     * passed through FormatUtil.capitalize.
     */
    public static String getLanguageDisplayName(Locale locale) {
        // The names array must be at least as long as the codes array, because the loop indexes
        // both with the same i.
        if (specialLocaleCodes == null) {
            Context context = BaseApplication.getInstance();
            specialLocaleCodes = context.getResources().getStringArray(R.array.special_locale_codes);
            specialLocaleNames = context.getResources().getStringArray(R.array.special_locale_names);
        }

        String name = null;
        if (specialLocaleCodes != null) {
            String code = toLocaleTag(locale);
            for (int i = 0; i < specialLocaleCodes.length; ++i) {
                if (specialLocaleCodes[i].equals(code)) {
                    name = specialLocaleNames[i];
                    break;
                }
            }
        }
        return null != name ? name : FormatUtil.capitalize(locale.getDisplayName(locale), locale);
    }

    /**
     * Rewrites the given configuration so the selected locale comes first, but only when an
     * instance exists, it has a selected locale, and that locale differs from the config's first
     * one under localesMatch. A null config or a missing instance leaves everything untouched.
     */
    public static void applyStoredLocale(Configuration config) {
        if (config == null) {
            return;
        }

        synchronized (AppLocale.class) {
            AppLocale locale = instance;
            if (locale != null) {
                Locale targetLocale = locale.getSelectedLocale();
                Locale inputLocale = getLocaleFromConfig(config);
                if (targetLocale != null && (inputLocale == null ||
                        !localesMatch(toLocaleTag(inputLocale), toLocaleTag(targetLocale)))) {
                    setConfigurationLocale(config, targetLocale);
                }
            }
        }
    }

    /**
     * Returns a context whose resources use the chosen locale on devices without per-app support;
     * with support the context comes back unchanged. Each break in the do-while(false) block falls
     * through to returning the original context.
     */
    public static Context wrapContext(Context context) {
        if (LocaleConfigHelper.isLocaleConfigSupported(context)) {
            return context;
        }

        synchronized (AppLocale.class) {
            LocalizedContext wrapper = null;

            do {
                AppLocale locale = instance;
                if (locale == null) {
                    break;
                }

                Resources resources = context.getResources();
                if (resources == null) {
                    break;
                }

                // The configuration is copied so the context's own configuration is not changed on
                // the wrapping path.
                Configuration config = new Configuration(resources.getConfiguration());
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleList locales = config.getLocales();
                    // An empty locale list, or one whose first entry is null, is treated as
                    // nothing to localize.
                    if (locales.isEmpty() || LocaleListUtil.firstLocale(locales) == null) {
                        break;
                    }
                }

                Locale targetLocale = locale.overriddenLocale;
                // API 24 itself takes the in-place branch below, even though the locale-list check
                // above included it. Above 24 a new configuration context is wrapped; with no
                // override, the system default is used, and wrapping happens only if it differs
                // from the config's locale.
                if (Build.VERSION.SDK_INT > 24) {
                    if (targetLocale == null) {
                        targetLocale = getDefaultLocale();
                        Locale initialLocale = getLocaleFromConfig(config);
                        if (initialLocale == null ||
                                localesMatch(toLocaleTag(initialLocale), toLocaleTag(targetLocale))) {
                            break;
                        }
                    }

                    setConfigurationLocale(config, targetLocale);
                    Context configContext = context.createConfigurationContext(config);
                    wrapper = new LocalizedContext(configContext);
                } else {
                    // Here resources are updated in place and the original context is returned,
                    // since wrapper stays null.
                    if (targetLocale != null) {
                        setConfigurationLocale(config, targetLocale);
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        resources.updateConfiguration(config, displayMetrics);
                    }
                }
            } while (false);

            if (wrapper != null) {
                return wrapper;
            }
            return context;
        }
    }

    /**
     * Builds the underscore form used for comparisons: Locale("en", "US") gives "en_US" and
     * Locale("fr") gives "fr"; script and variant are dropped.
     */
    public static String toLocaleTag(Locale locale) {
        String code = locale.getLanguage();
        String countryCode = locale.getCountry();
        if (TextUtils.isEmpty(countryCode)) {
            return code;
        }
        return code + "_" + countryCode;
    }

    /**
     * Besides exact equality, "zh" and "zh_TW" match in either order, in line with setLocale
     * mapping "zh" to "zh_TW"; "zh" against "zh_CN" does not match.
     */
    public static boolean localesMatch(String tag1, String tag2) {
        if (tag1.equals(tag2)) {
            return true;
        }
        return (tag1.equals("zh") || tag2.equals("zh")) && (tag1.equals("zh_TW") || tag2.equals("zh_TW"));
    }

    public static Configuration getConfigurationCopy() {
        // The copy constructor lets callers change the result without altering the shared
        // resources' configuration.
        return new Configuration(LocaleResourcesProvider.getLocalizedResources().getConfiguration());
    }

    /**
     * With per-app support the first entry of the default locale list is returned, which can be
     * null if that list is empty; otherwise the stored override, which may be null.
     */
    public final Locale getSelectedLocale() {
        if (LocaleConfigHelper.isLocaleConfigSupported(BaseApplication.getInstance())) {
            return LocaleListCompat.getDefault().get(0);
        }
        return overriddenLocale;
    }

    /**
     * Returns true only when the context's locale was changed. An empty tag selects the system
     * default. When the language and country already match, the only effect is to resync
     * overriddenLocale with whether a tag is saved, and false is returned.
     */
    public final boolean setLocale(Context context, String localeTag) {
        if (localeTag.equals("zh")) {
            localeTag = "zh_TW";
        }

        Locale current = getLocaleOf(context);

        String language, countryCode;
        if (TextUtils.isEmpty(localeTag)) {
            Locale defaultLocale = getDefaultLocale();
            language = defaultLocale.getLanguage();
            countryCode = defaultLocale.getCountry();
        } else {
            Pair<String, String> it = parseLocaleTag(localeTag);
            language = it.first;
            countryCode = it.second;
            // Tags of length 1, 3 or 4 parse to an empty language and are rejected, as is a
            // context whose current locale has no language.
            if (TextUtils.isEmpty(language) || TextUtils.isEmpty(current.getLanguage())) {
                return false;
            }
        }

        if (!current.getLanguage().equals(language) || !current.getCountry().equals(countryCode)) {
            // For example, tag "en_GB" while the context shows "en_US" differs in country, so
            // Locale("en", "GB") is applied.
            Locale selectedLocale = TextUtils.isEmpty(countryCode) ? new Locale(language) : new Locale(language, countryCode);
            applyLocaleToContext(context, new Configuration(context.getResources().getConfiguration()), selectedLocale);
            return true;
        }

        String savedTag;
        try {
            savedTag = getSavedLocaleTag(context);
        } catch (Exception ignored) {
            savedTag = "";
        }

        if (TextUtils.isEmpty(savedTag)) {
            overriddenLocale = null;
        } else {
            overriddenLocale = current;
        }
        return false;
    }

    /**
     * Reads the locale from LocaleResourcesProvider's resources, falling back from the first list
     * entry to the legacy config.locale and then to Locale.getDefault(), so it never returns null.
     */
    public static Locale getDefaultLocale() {
        Configuration rawSystemConfig = LocaleResourcesProvider.getLocalizedResources().getConfiguration();

        Locale systemLocale = null;
        if (Build.VERSION.SDK_INT >= 24) {
            systemLocale = LocaleListUtil.firstLocale(rawSystemConfig.getLocales());
        }

        if (systemLocale == null) {
            systemLocale = rawSystemConfig.locale;
        }

        if (systemLocale == null) {
            systemLocale = Locale.getDefault();
        }

        return systemLocale;
    }

    /**
     * Same fallback chain as getDefaultLocale, applied to the given context's current
     * configuration.
     */
    public static Locale getLocaleOf(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale systemLocale = null;
        if (Build.VERSION.SDK_INT >= 24) {
            systemLocale = LocaleListUtil.firstLocale(config.getLocales());
        }
        if (systemLocale == null) {
            systemLocale = config.locale;
        }
        if (systemLocale == null) {
            systemLocale = Locale.getDefault();
        }
        return systemLocale;
    }

    /**
     * The order of steps is: set the JVM default, rewrite the passed config, sync overriddenLocale
     * with whether a tag is saved, then update the application context's resources. Errors from
     * Locale.setDefault are swallowed so the resources are still updated.
     */
    public final void applyLocaleToContext(Context context, Configuration config, Locale locale) {
        try {
            Locale.setDefault(locale);
        } catch (Throwable ignored) {
        }

        setConfigurationLocale(config, locale);

        String savedTag;
        try {
            savedTag = getSavedLocaleTag(context);
        } catch (Exception ignored) {
            savedTag = "";
        }

        if (TextUtils.isEmpty(savedTag)) {
            overriddenLocale = null;
        } else {
            overriddenLocale = locale;
        }

        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            Resources resources = appContext.getResources();
            if (resources != null) {
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
    }

    /**
     * On API 24 and above the chosen locale goes first, followed by the system list without
     * duplicates. For example, choosing fr with a system list [en_US, fr] gives [fr, en_US]. Below
     * 24 only the single locale is set.
     */
    public static void setConfigurationLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            ArrayList<Locale> locales = new ArrayList<>();
            locales.add(locale);
            LocaleList systemLocales = LocaleList.getDefault();
            for (int i = 0; i < systemLocales.size(); ++i) {
                Locale sys = systemLocales.get(i);
                if (sys != null && !locales.contains(sys)) {
                    locales.add(sys);
                }
            }
            LocaleListUtil.ensureLoaded();
            LocaleList localeList = LocaleListUtil.toLocaleList(locales.toArray(new Locale[0]));
            config.setLocales(localeList);
        } else {
            config.setLocale(locale);
        }
    }

    /**
     * Unlike getLocaleOf there is no Locale.getDefault fallback, so this can return null, and
     * callers check for that.
     */
    public static Locale getLocaleFromConfig(Configuration config) {
        Locale systemLocale = null;
        if (Build.VERSION.SDK_INT >= 24) {
            systemLocale = LocaleListUtil.firstLocale(config.getLocales());
        }
        return systemLocale != null ? systemLocale : config.locale;
    }

    /**
     * Splits by position rather than by separator: length 5 or more gives the first two characters
     * and everything from index 3, so "pt_BR" becomes ("pt", "BR"). "en" gives ("en", ""), and
     * lengths 0, 1, 3 and 4 give ("", "").
     */
    public static Pair<String, String> parseLocaleTag(String localeTag) {
        String language, countryCode;
        int len = localeTag.length();
        if (len >= 5) {
            language = localeTag.substring(0, 2);
            countryCode = localeTag.substring(3);
        } else if (len == 2) {
            language = localeTag;
            countryCode = "";
        } else {
            language = countryCode = "";
        }
        return new Pair<>(language, countryCode);
    }

    /**
     * Wrapper type returned by wrapContext around the configuration context; it adds no behavior
     * of its own.
     */
    public static final class LocalizedContext extends ContextWrapper {
        public static final int NONE = 0;

        protected LocalizedContext() { super((Context)null); }
        protected LocalizedContext(Context base) { super(base); }
    }

    /**
     * Registered with BaseApplication by the constructor only on devices without per-app support.
     * On each configuration change it reapplies the selected locale to the application context
     * when the current locale no longer matches; because it compares with localesMatch, a switch
     * between "zh" and "zh_TW" triggers nothing.
     */
    public static final class LocaleRefresher extends BaseApplication.AppListener {
        public final AppLocale appLocale;

        public LocaleRefresher(LocalePickerBase localePicker) {
            super();
            appLocale = localePicker;
        }

        @Override
        public final void onConfigChanged() {
            Context applicationContext = BaseApplication.getInstance();
            AppLocale locale = appLocale;

            Locale selectedLocale = locale.getSelectedLocale();
            if (selectedLocale != null) {
                Locale currentLocale = AppLocale.getLocaleOf(applicationContext);
                if (!AppLocale.localesMatch(
                        AppLocale.toLocaleTag(selectedLocale),
                        AppLocale.toLocaleTag(currentLocale))) {
                    locale.applyLocaleToContext(
                            applicationContext,
                            new Configuration(applicationContext.getResources().getConfiguration()),
                            selectedLocale);
                }
            }
        }
    }
}

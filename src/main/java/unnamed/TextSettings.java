package unnamed;

import java.util.Locale;

/**
 * Text settings of the current locale. Descriptions are capitalised only where the language is
 * written in a script with letter case, seen on the language's name in itself ("english",
 * "français"); scripts without case (Chinese, Japanese, Arabic...) are left as they are.
 */
public final class TextSettings {
    public static boolean isCapitalizeEnabled() {
        final Locale locale = Locale.getDefault();
        final String name = locale.getDisplayLanguage(locale);
        if (name.isEmpty()) {
            return false;
        }
        final int c = name.codePointAt(0);
        return Character.toUpperCase(c) != Character.toLowerCase(c);
    }
}

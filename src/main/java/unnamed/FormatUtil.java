/*
 * Turns byte counts and strings into display text. truncate shortens a string to a fixed length
 * with an ellipsis, formatBytes scales a byte count to the largest fitting unit and adds a
 * localized suffix, capitalize upper-cases a leading lowercase letter, and formatSize is
 * formatBytes with one decimal. Suffix strings and number formats are static and filled lazily on
 * first use, then shared by all later calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextUtilsCompat;

import com.lorsaza.gphone.aSpotCat.R;

import java.text.DecimalFormat;
import java.util.Locale;

public final class FormatUtil {
    /**
     * Unit suffixes loaded from string resources by the first formatBytes call; a null byteSuffix
     * means they have not been loaded yet.
     */
    public static String byteSuffix;
    public static String kiloSuffix;
    public static String megaSuffix;
    public static String gigaSuffix;
    public static String teraSuffix;
    public static String petaSuffix;
    /**
     * Number formats for zero, one and two decimals, each created the first time it is requested.
     */
    public static DecimalFormat twoDecimalFormat, oneDecimalFormat, wholeDecimalFormat;

    public static String truncate(int length, String from) {
        if (null == from) return "";
        // Lengths below 2 become 2. A longer string keeps length − 1 characters plus the ellipsis,
        // so the result has exactly length characters: truncate(5, "abcdefg") gives "abcd…", and
        // truncate(0, "abc") gives "a…".
        if (length <= 1) length = 2;
        int fromLen = from.length();
        if (fromLen <= length) {
            return from; // not need to truncate
        } else {
            StringBuilder to = new StringBuilder(length);
            to.append(from.substring(0, length - 1)).append('…');
            return to.toString();
        }
    }

    /**
     * Format number to user readable string
     *
     * @param bytes The byte number to be formatted
     * @param decimal Decimal digits (0,1,2)
     * @return Byte size string
     */
    public static String formatBytes(long bytes, int decimal) {
        String suffix = null;
        DecimalFormat decimalFormat;

        if (null == byteSuffix) {
            Context context = BaseApplication.getInstance();
            byteSuffix = context.getString(R.string.bl_byte_short);
            kiloSuffix = context.getString(R.string.bl_kilobyte_short);
            megaSuffix = context.getString(R.string.bl_megabyte_short);
            gigaSuffix = context.getString(R.string.bl_gigabyte_short);
            teraSuffix = context.getString(R.string.bl_terabyte_short);
            petaSuffix = context.getString(R.string.bl_petabyte_short);

            context.getString(R.string.bl_kilobyte_min);
            context.getString(R.string.bl_megabyte_min);
            context.getString(R.string.bl_gigabyte_min);
            context.getString(R.string.bl_terabyte_min);
            context.getString(R.string.bl_petabyte_min);
        }

        // The long is converted to a float, so very large counts lose their low digits.
        float size = bytes;
        // Units step by 1000 from API 26 and by 1024 below it. Example: 1536 bytes is 1.536 kilo
        // units with base 1000 and 1.5 with base 1024, and both show as "1.5" at one decimal.
        float base = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? 1000.f : 1024.f;

        // Each step divides once more. The peta unit is the last, so larger values show numbers at
        // or above the base. Negative counts stay below the base and keep the byte suffix.
        if (size >= base) {
            suffix = kiloSuffix;
            size = size / base;
            if (size >= base) {
                suffix = megaSuffix;
                size = size / base;
                if (size >= base){
                    suffix = gigaSuffix;
                    size = size / base;
                    if (size >= base){
                        suffix = teraSuffix;
                        size = size / base;
                        if (size >= base){
                            suffix = petaSuffix;
                            size = size / base;
                        }
                    }
                }
            }
        } else {
            suffix = byteSuffix;
        }

        String format;
        // Any decimal value other than 0 or 2 falls through to one decimal. "#" digits are
        // optional, so trailing zeros are dropped: 2.50 formats as "2.5" and 3.0 as "3".
        if (decimal == 2) {
            if (null == twoDecimalFormat) {
                twoDecimalFormat = new DecimalFormat("0.##");
            }
            decimalFormat = twoDecimalFormat;
        } else if (decimal == 0) {
            if (null == wholeDecimalFormat) {
                wholeDecimalFormat = new DecimalFormat("0");
            }
            decimalFormat = wholeDecimalFormat;
        } else {
            if (null == oneDecimalFormat) {
                oneDecimalFormat = new DecimalFormat("0.#");
            }
            decimalFormat = oneDecimalFormat;
        }

        try {
            decimalFormat.setGroupingSize(3);
        } catch (Exception e) {
            // ignore
        }
        format = decimalFormat.format(size);

        if (null != suffix) {
            format += " " + suffix;
        }

        // Wrap the text for right-to-left layouts
        if (TextUtilsCompat.getLayoutDirectionFromLocale(AppLocale.getCurrentLocale()) == 1) {
            // Wrapping keeps the number and suffix together, in their intended order, inside
            // right-to-left text.
            BidiFormatter bidiFormatter = new BidiFormatter.Builder().build();
            format = bidiFormatter.unicodeWrap(format);
        }

        return format;
    }

    public static String capitalize(String ret, Locale locale) {
        // Null input throws. An empty string, or one that does not start with a lowercase letter,
        // is returned as is; otherwise only the first character is upper-cased, using the given
        // locale.
        if (ret.isEmpty() || !Character.isLowerCase(ret.charAt(0))) {
            return ret;
        } else {
            return new StringBuilder()
                    .append(ret.substring(0, 1).toUpperCase(locale))
                    .append(ret.length() > 1 ? ret.substring(1) : "")
                    .toString();
        }
    }

    /**
     * Get application size string
     * @return Size and finally suffix (eg."11.2 KB")
     */
    public static String formatSize(long sizeInByte) {
        return formatBytes(sizeInByte, 1);
    }
}

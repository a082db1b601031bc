/*
 * String helpers: a case-sensitive replace-all, region matching with optional case folding,
 * null-tolerant case-insensitive equality and a whitespace blank test.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public class TextUtilsKt extends StringHelpersBase {
    public static String replace(String str, String str2, String str3) {
        int i2 = StringSearch.indexOf2(0, str, str2, false);
        if (i2 < 0) {
            return str;
        }
        int length = str2.length();
        // An empty pattern still moves the search on by one char per match.
        int length2 = length >= 1 ? length : 1;
        int length3 = str.length() - length;
        int length4 = str3.length() + length3;
        // The capacity estimate is the length of str minus the pattern length plus the replacement
        // length; a negative sum, from int overflow, throws OutOfMemoryError.
        if (length4 < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder it = new StringBuilder(length4);
        int i6 = 0;
        // Example: replace("a.b.c", ".", "-") appends "a-" for the match at 1, then "b-" for the
        // match at 3, then the tail "c", giving "a-b-c".
        do {
            it = it.append((CharSequence) str, i6, i2).append(str3);
            i6 = i2 + length;
            if (i2 >= str.length()) {
                break;
            }
            i2 = StringSearch.indexOf2(i2 + length2, str, str2, false);
        } while (i2 > 0);
        return it.append((CharSequence) str, i6, str.length()).toString();
    }

    public static final boolean regionMatches(int i, int i2, int i3, String str, String str2, boolean z) {
        return !z ? str.regionMatches(i, str2, i2, i3) : str.regionMatches(z, i, str2, i2, i3);
    }

    public static final boolean equalsIgnoreCase(String str, String str2) {
        // Two nulls are equal; one null and one non-null are not.
        return str != null ? str.equalsIgnoreCase(str2) : str2 == null;
    }

    public static final boolean isBlank(String str) {
        int i;
        // An empty string counts as blank; otherwise the first non-whitespace char makes the
        // string not blank.
        if (str.length() == 0) {
            i = 1;
        } else {
            IndexProgression intRange = new IndexRange(0, str.length() - 1);
            i = 1;
            if (!(intRange instanceof Collection) || !((Collection) intRange).isEmpty()) {
                Iterator it = intRange.iterator();
                while (true) {
                    if (!((IntRangeIterator) it).hasMore) {
                        break;
                    }
                    if (!BaseSettings.isWhitespace(str.charAt(((IntValueIterator) it).nextInt()))) {
                        i = 0;
                        break;
                    }
                }
            }
        }
        return i != 0;
    }
}

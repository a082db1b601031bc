/*
 * Substring search, trimming and splitting over CharSequences with optional case folding. indexOf2
 * uses String.indexOf for case-sensitive String receivers and otherwise indexOfImpl, which walks
 * candidate start positions forward or backward and tests each one with a region match. contains
 * and split build on indexOf2, and split hands the multi-delimiter and empty-delimiter cases to
 * DelimitedRanges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StringSearch extends TextUtilsKt {
    public static final int lastIndex(CharSequence receiver) {
        return receiver.length() - 1;
    }

    public static int indexOfWithDefaults(CharSequence receiver, String other, int startIndex, boolean ignoreCase, int i) {
        // Bit 2 of i replaces startIndex with 0, and bit 4 replaces ignoreCase with false.
        // contains passes 2, giving a case-sensitive search from index 0.
        return indexOf2((i & 2) != 0 ? 0 : startIndex, receiver, other, (i & 4) != 0 ? false : ignoreCase);
    }

    public static final int indexOf2(int startIndex, CharSequence receiver, String string, boolean ignoreCase) {
        return (!ignoreCase && (receiver instanceof String)) ? ((String) receiver).indexOf(string, startIndex) : indexOfImpl(receiver, string, startIndex, receiver.length(), ignoreCase, false);
    }

    public static final int indexOfImpl(CharSequence charSequence, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last) {
        int n2;
        IndexProgression intProgression;
        if (!last) {
            // Forward candidates run from max(startIndex, 0) to min(endIndex, length); backward
            // candidates run from min(startIndex, lastIndex) down to max(endIndex, 0).
            intProgression = new IndexRange(startIndex < 0 ? 0 : startIndex, endIndex > charSequence.length() ? charSequence.length() : endIndex);
        } else {
            n2 = lastIndex(charSequence);
            intProgression = new IndexProgression(startIndex > n2 ? n2 : startIndex, endIndex < 0 ? 0 : endIndex, -1);
        }
        // Two Strings are compared with String.regionMatches through TextUtilsKt.regionMatches;
        // any other pair uses regionMatchesImpl.
        if ((charSequence instanceof String) && other instanceof String) {
            int n3 = intProgression.first;
            int n4 = intProgression.step;
            int n5 = intProgression.last;
            // An empty progression returns -1; otherwise the loop tests each position up to and
            // including last. For example, searching for "ab" in "abcab" forward from 1 tries 1
            // ("bc"), then 2 ("ca"), then 3, which matches and is returned.
            if (n4 > 0 && n3 <= n5 || n4 < 0 && n5 <= n3) {
                while (!TextUtilsKt.regionMatches(0, n3, other.length(), (String) other, (String) charSequence, ignoreCase)) {
                    if (n3 == n5) {
                        return -1;
                    }
                    n3 += n4;
                }
                return n3;
            }
        } else {
            n2 = intProgression.first;
            int n6 = intProgression.step;
            int n7 = intProgression.last;
            if (n6 > 0 && n2 <= n7 || n6 < 0 && n7 <= n2) {
                while (!regionMatchesImpl(other, charSequence, n2, other.length(), ignoreCase)) {
                    if (n2 == n7) {
                        return -1;
                    }
                    n2 += n6;
                }
                return n2;
            }
        }
        return -1;
    }

    public static final boolean regionMatchesImpl(CharSequence charSequence, CharSequence other, int startIndex, int length, boolean ignoreCase) {
        // The first argument is the pattern: its first length chars are compared with other
        // starting at startIndex. A negative start, a pattern shorter than length, or a region
        // running past the end of other gives false.
        if (startIndex >= 0 && charSequence.length() - length >= 0 && startIndex <= other.length() - length) {
            for (int i = 0; i < length; ++i) {
                if (BaseSettings.charEquals(charSequence.charAt(0 + i), other.charAt(startIndex + i), ignoreCase)) continue;
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean contains(String str, String other) {
        return indexOfWithDefaults(str, other, 0, false, 2) >= 0;
    }

    public static final CharSequence trim(String receiver) {
        int n2;
        int n3 = receiver.length() - 1;
        int n4 = 0;
        boolean bl = false;
        // First advances n4 past leading whitespace; once a non-whitespace char is seen, moves n3
        // back past trailing whitespace. For example, "  ab " ends with n4 at 2 and n3 at 3,
        // giving "ab". An all-whitespace string ends with n4 past n3 and yields an empty sequence.
        while (n4 <= n3) {
            n2 = !bl ? n4 : n3;
            boolean bl2 = BaseSettings.isWhitespace(receiver.charAt(n2));
            if (!bl) {
                if (!bl2) {
                    bl = true;
                    continue;
                }
                ++n4;
                continue;
            }
            if (!bl2) {
                break;
            }
            --n3;
        }
        return receiver.subSequence(n4, n3 + 1);

    }


    public static List split(String input, String[] delimiter) {
        // A single non-empty delimiter takes the fast path, which is case-sensitive and keeps
        // empty pieces: "a,,b" split on "," gives "a", "", "b". No match returns an immutable
        // one-element list holding the input.
        if (delimiter.length == 1) {
            String string = delimiter[0];
            if (string.length() != 0) {
                checkLimit(0);
                int index = indexOf2(0, input, string, false);
                if (index != -1) {
                    int start = 0;
                    ArrayList objects = new ArrayList(10);
                    do {
                        objects.add(((CharSequence) input).subSequence(start, index).toString());
                    } while ((index = indexOf2(start = index + string.length(), input, string, false)) != -1);
                    objects.add(((CharSequence) input).subSequence(start, input.length()).toString());
                    return objects;
                }
                return Collections.singletonList(input.toString());
            }
        }
        // Several delimiters, or an empty one, go through splitRanges with case-sensitive matching
        // and limit 0, and each range is turned into its text.
        SequenceIterable mapped = new SequenceIterable(splitRanges(input, delimiter, false, 0));
        ArrayList<String> objects = new ArrayList<>(IterableSizes.estimateSize(mapped));

        for (IndexRange subSequence : (Iterable<IndexRange>) (Iterable) mapped)
            objects.add(rangeToString(input, subSequence));
        return objects;
    }

    public static DelimitedRanges splitRanges(String string, String[] strings, boolean bl, int n2) {
        checkLimit(n2);
        // Only validates the limit here; the ranges are produced by DelimitedRanges starting at
        // index 0.
        return new DelimitedRanges(string, 0, n2, new IndexOfMatcher(Arrays.asList(strings), bl));
    }


    public static final void checkLimit(int n2) {
        boolean bl = n2 >= 0;
        if (bl) {
            return;
        }
        String string = "Limit must be non-negative, but was " + n2;
        throw new IllegalArgumentException(string.toString());
    }

    public static final String rangeToString(CharSequence charSequence, IndexRange range) {
        // last is inclusive, hence the +1.
        return charSequence.subSequence(range.first, range.last + 1).toString();
    }
}

package unnamed;

/**
 * Static helpers called from many areas.
 */
public final class BaseSettings {
    /**
     * Compares two chars, ignoring case when asked: equal upper case or equal lower case forms
     * match.
     */
    public static boolean charEquals(char c1, char c2, boolean ignoreCase) {
        if (c1 == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        final char u1 = Character.toUpperCase(c1);
        final char u2 = Character.toUpperCase(c2);
        return u1 == u2 || Character.toLowerCase(u1) == Character.toLowerCase(u2);
    }

    public static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }
}

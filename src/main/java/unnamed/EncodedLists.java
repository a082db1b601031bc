/*
 * Two public static tables of Base64 strings, kept in encoded form; this class only holds them and
 * does no decoding itself.
 */
package unnamed;

public final class EncodedLists {
    public static final String[] encodedEntriesA = new String[]{
            "Y29tLmJpZ3RpbmNhbi5hbmRyb2lkLmFkZnJlZQ==",
            "b3JnLmFkYXdheQ==",
            "Y29tLmhleHZpZXcuYW5kcm9pZC5uZXRzcGVjdG9y",
            "Y29tLmhleHZpZXcuYW5kcm9pZC5uZXRzcGVjdG9ycHJv",
            "Y29tLmFka2lsbGVyLm1vYmk="
    };

    public static final String[] encodedEntriesB = new String[]{
            "YWRtb2Iu",
            "YWR3aGlybC4=",
            "ZG91YmxlY2xpY2su",
            "Z29vZ2xlc3luZGljYXRpb24u"
    };
}

package unnamed;

/**
 * Holds a fixed two-element array of integer attribute resource identifiers.
 */
public final class AttrIds {
    public static final int[] attrIds = new int[]{2130969085, 2130969751};
}

/*
 * Two shared constant int arrays, holding two values and one value.
 */
package unnamed;

public final class ResourceIds {
    public static final int[] themeAttrs = {2130968706, 2130968707};
    public static final int[] dialogAttrs = {2130968695};
}

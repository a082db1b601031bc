/*
 * Subclass of ArrayBase that adds nothing, so its instances behave just as ArrayBase defines.
 */
package unnamed;

public class ArrayBaseImpl extends ArrayBase {
}

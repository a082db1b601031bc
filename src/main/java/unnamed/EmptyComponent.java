/*
 * Subclass of IterableSizes that adds no members or behavior of its own.
 */
package unnamed;

public class EmptyComponent extends IterableSizes {

}

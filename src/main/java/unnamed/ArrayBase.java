package unnamed;

/**
 * Base of the array helpers (ArrayCopies, ArrayBaseImpl).
 */
public class ArrayBase {
}

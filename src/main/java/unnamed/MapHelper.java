package unnamed;

/**
 * Map sizing shared by the map builders.
 */
public class MapHelper {
    /**
     * A hash map capacity that holds [expectedSize] entries without rehashing at load factor 0.75.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) ((float) expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }
}

/*
 * Static array copy helpers built on System.arraycopy and Arrays.copyOfRange.
 */
package unnamed;

import java.util.Arrays;

public class ArrayCopies extends ArrayBase {
    public static final Object[] copyRange(int fromIndex, int toIndex, Object[] target) {
        int size = target.length;
        // Arrays.copyOfRange would accept an end past the length and pad with nulls; this check
        // throws instead, so length 3 with toIndex 4 fails.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
        return Arrays.copyOfRange(target, fromIndex, toIndex);
    }

    /**
     * Copies the first count elements of source into the start of dest.
     */
    public static void copyInts(int[] source, int[] dest, int count) {
        System.arraycopy(source, 0, dest, 0, count - 0);
    }

    // rangeCheck bit 4: start at index 0; bit 8: copy up to the end of source
    public static void copyObjects(Object[] source, Object[] dest, int fromIndex, int toIndex, int rangeCheck) {
        int onArgument = 0;
        if ((rangeCheck & 0x04) != 0)
            onArgument = 0;
        else onArgument = fromIndex;

        // copy from source[onArgument] to dest[0], onObject elements
        int onObject = ((rangeCheck & 0x08) != 0) ? source.length : toIndex;
        // For example, flags 0 with from 2 and to 5 copies 3 elements, while flag 8 alone with a
        // 10-element source and from 2 copies 8.
        onObject -= onArgument;

        System.arraycopy(source, onArgument, dest, 0, onObject);
    }
}

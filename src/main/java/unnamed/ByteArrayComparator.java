/*
 * Orders byte arrays first by length, shorter first, then by the first differing signed byte. For
 * example {1,2} comes before {0,0,0} because 2-3 is negative, and {1,-1} comes before {1,0}
 * because -1-0 is -1.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        final byte[] arr1 = (byte[]) o1;
        final byte[] arr2 = (byte[]) o2;
        if (arr1.length == arr2.length) {
            for (int i = 0; i < arr1.length; i++) {
                final byte p1 = arr1[i];
                final byte p2 = arr2[i];
                if (p1 != p2) {
                    return p1 - p2;
                }
            }
            return 0;
        } else {
            return arr1.length - arr2.length;
        }
    }
}

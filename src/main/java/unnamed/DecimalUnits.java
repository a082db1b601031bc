package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecimalUnits {
    /**
     * Copies the stream to dst and syncs it. On failure dst is deleted and false is returned.
     */
    public static boolean copyToFile(InputStream in, File dst) throws IOException {
        boolean ok = false;
        try (FileOutputStream out = new FileOutputStream(dst)) {
            final byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
            }
            out.flush();
            out.getFD().sync();
            ok = true;
        } finally {
            if (!ok) {
                dst.delete();
            }
        }
        return ok;
    }

    /**
     * A storage size as the maker labels it: the smallest power of two, in decimal units (bytes,
     * kB, MB, GB, ... of 1000), that holds the size. 30 GiB gives 32 000 000 000.
     */
    public static long toDecimal(long size) {
        long value = 1;
        long unit = 1;
        while (value * unit < size) {
            value <<= 1;
            if (value > 512) {
                value = 1;
                unit *= 1000;
            }
        }
        return value * unit;
    }
}

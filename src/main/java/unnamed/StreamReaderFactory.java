/*
 * Supplies an InputStreamReader over a given InputStream, leaving how the reader is built to the
 * implementation.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

public interface StreamReaderFactory {
    InputStreamReader createReader(final InputStream input);
}

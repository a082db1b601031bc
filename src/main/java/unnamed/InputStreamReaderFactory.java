/*
 * Creates an unbuffered reader over the stream using the platform default charset.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

public final class InputStreamReaderFactory implements StreamReaderFactory {
	@Override
	public final InputStreamReader createReader(InputStream ins) {
		return new InputStreamReader(ins);
	}
}

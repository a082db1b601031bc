/*
 * Formats epoch milliseconds as yyyy/MM/dd HH:mm:ss in the US locale, using one lazily created
 * formatter that is shared under the class lock.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatter {
	public static SimpleDateFormat debugFormatter;
	public static String format(long time) {
		synchronized (DateFormatter.class) {
			if (null == debugFormatter) {
				debugFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
			}
			return debugFormatter.format(time);
		}
	}
}

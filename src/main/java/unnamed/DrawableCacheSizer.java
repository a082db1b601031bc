/*
 * LRU cache sizing that charges each drawable by its bitmap's byte count in kilobytes, with an
 * estimate for drawables that lack a bitmap; removals trigger nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableCacheSizer extends MemoryTrimLruCache {

	// size of an entry in kilobytes, rounded
	@Override
	public final int sizeOf(Object k, Object value) {
		Drawable drawable = (Drawable) value;
		float bitmapWidth;
		float bitmapHeight;
		Bitmap bitmap = null;

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}

		if (bitmap != null) {
			// Row bytes already include the bytes per pixel, so row bytes times height gives the
			// bitmap's byte count.
			bitmapWidth = bitmap.getRowBytes();
			bitmapHeight = bitmap.getHeight();
		} else {
			// no bitmap: assume a 48dp square at four bytes per pixel
			bitmapHeight = DisplayUtils.dpToPx(48);
			bitmapWidth = 4.0f * bitmapHeight;
		}

		// For example, 400 row bytes times 100 rows is 40000 bytes; 40000/1024 is about 39.06, and
		// adding 0.5 then truncating gives 39.
		return (int) ((bitmapWidth * bitmapHeight) / 1024.f + 0.5f);
	}

	@Override
	public final void entryRemoved(boolean evicted, Object key, Object oldDrawable, Object newDrawable) {
	}

	public DrawableCacheSizer(int maxSizeKb) {
		super(maxSizeKb);
	}
}

/*
 * Icon worker that shares one size-bounded drawable cache across all instances and decodes the
 * no_icon drawable for both its placeholder and its icon bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.widget.util.blAppIconWorker;

public final class DefaultIconWorker extends blAppIconWorker {
    public static final DrawableCacheSizer iconCache;

    static {
        // The cache gets a fifth of the maximum heap in KiB: a 256 MiB heap gives 262144 KiB, and
        // 262144 * 0.2 truncates to 52428.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = (int) (maxMemory * 0.2f);
        iconCache = new DrawableCacheSizer(cacheSize);
    }

    public DefaultIconWorker(FragmentActivity activity) {
        super(activity, iconCache);
        placeholderBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.no_icon);
        iconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.no_icon);
        // If the placeholder decode returns null, the placeholder falls back to the second decode
        // of the same resource.
        if (placeholderBitmap == null) {
            placeholderBitmap = iconBitmap;
        }
    }
}

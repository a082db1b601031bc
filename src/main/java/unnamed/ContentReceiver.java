/*
 * Receive-content behavior that returns the content it gets unchanged, leaving all of it
 * unconsumed for the view's default handling.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class ContentReceiver implements OnReceiveContentViewBehavior {
	@Override
	public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
		return contentInfoCompat;
	}
}

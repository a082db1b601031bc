package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Finds the view showing the action bar's subtitle when it has no known id: the text view of the
 * window's toolbar whose text is the toolbar's subtitle. Null when there is none.
 */
public final class TitleViewFinder {
	public static View findFallbackTitleView(Activity activity) {
		final Toolbar toolbar = findToolbar(activity.getWindow().getDecorView());
		if (toolbar == null || TextUtils.isEmpty(toolbar.getSubtitle())) {
			return null;
		}
		for (int i = 0; i < toolbar.getChildCount(); ++i) {
			final View child = toolbar.getChildAt(i);
			if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), toolbar.getSubtitle())) {
				return child;
			}
		}
		return null;
	}

	static Toolbar findToolbar(View view) {
		if (view instanceof Toolbar) {
			return (Toolbar) view;
		}
		if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); ++i) {
				final Toolbar found = findToolbar(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs an action on a view once, just before the view is next drawn, then lets the draw go on.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final View view;
	public final ViewTreeObserver observer;
	public final Callback action;

	public PreDrawListener(View view, ViewTreeObserver observer, Callback action) {
		this.view = view;
		this.observer = observer;
		this.action = action;
	}

	@Override
	public boolean onPreDraw() {
		// The observer given may have died since; the view's current one then holds the listener.
		final ViewTreeObserver vto = observer.isAlive() ? observer : view.getViewTreeObserver();
		vto.removeOnPreDrawListener(this);
		action.apply(view);
		return true;
	}
}

/*
 * Bridges a platform ValueAnimator to AndroidX's ViewPropertyAnimatorUpdateListener, which
 * receives a view rather than an animator, by pairing the listener with one view. The animator
 * passed to onAnimationUpdate is not forwarded.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

public final class ViewAnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final ViewPropertyAnimatorUpdateListener listener;
    private final View view;

    /**
     * The view argument is stored. Every animation frame calls the listener with that
     * view.
     */
    public ViewAnimatorUpdateAdapter(ViewPropertyAnimatorUpdateListener viewPropertyAnimatorUpdateListener, View view) {
        this.listener = viewPropertyAnimatorUpdateListener;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.listener.onAnimationUpdate(this.view);
    }
}

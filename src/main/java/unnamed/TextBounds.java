package unnamed;

import android.graphics.RectF;

import com.lorsaza.gphone.base.gab.widget.blAutoResizeTextView;

/**
 * Pairs an auto-resizing text view with a RectF that starts out empty.
 */
public final class TextBounds {
    public final RectF bounds;
    public final blAutoResizeTextView view;

    public TextBounds(blAutoResizeTextView view) {
        super();
        this.view = view;
        this.bounds = new RectF();
    }
}

/*
 * An AppCompat image view that sizes itself from its drawable's intrinsic aspect ratio. When one
 * side's measure spec is exact, it derives the other side from that. With no drawable or a zero
 * side, it falls back to default measuring. A throw during drawing is caught, so it does not
 * propagate out of onDraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoFitImageView extends AppCompatImageView {
    public AutoFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null){
            int h = d.getIntrinsicHeight();
            int w = d.getIntrinsicWidth();
            // A zero side would make the ratio below divide by zero or collapse, so default
            // measuring is used.
            if (h == 0 || w == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int hSize = MeasureSpec.getSize(heightMeasureSpec);
            int wSize = MeasureSpec.getSize(widthMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            int wMode = MeasureSpec.getMode(widthMeasureSpec);

            // Exact width only: the height follows the ratio, capped at the width. For example,
            // width 300 with a 200x100 drawable gives ceil(300*100/200) = 150.
            if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
                hSize = Math.min((int) Math.ceil((float) wSize * h / w), wSize);
            } else if (wMode != MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
                wSize = Math.min(hSize, (int) Math.ceil((float) hSize * w / h));
            } else if (wMode == MeasureSpec.UNSPECIFIED && hMode == MeasureSpec.UNSPECIFIED) {
                // Neither side is constrained: both become the drawable's smaller side, so a
                // 200x100 drawable measures 100x100.
                int size = Math.min(h, w);
                wSize = Math.min(h, size);
                hSize = size;
            } else {
                // Remaining cases, such as both exact or at-most specs: wide or square drawables
                // scale height from the given width, and tall ones scale width from the given
                // height, each capped at the other given size.
                if (w >= h) {
                    hSize = Math.min((int) Math.ceil((float) wSize * h / w), wSize);
                } else {
                    wSize = Math.min(hSize, (int) Math.ceil((float) hSize * w / h));
                }
            }

            setMeasuredDimension(wSize, hSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

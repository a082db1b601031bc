/*
 * Tints the image from a colour state list: each time the view's drawable state changes, the
 * colour the list gives for that state becomes the image's colour filter.
 */
package com.lorsaza.gphone.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose image is tinted with the colour tintColorList gives for its current state.
 */
public class blTintImageView extends AppCompatImageView {
	/**
	 * Null means no tint. A new list takes effect only at the next drawable-state change, because
	 * nothing here refreshes the filter.
	 */
	public ColorStateList tintColorList;

	public blTintImageView(Context context) {
		super(context);
	}

	public blTintImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public blTintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		final ColorStateList list = tintColorList;
		if (list != null) {
			// A state the list does not match falls back to the list's default colour.
			setColorFilter(list.getColorForState(getDrawableState(), list.getDefaultColor()));
		}
	}
}

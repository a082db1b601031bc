package com.lorsaza.gphone.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that repeats its image side by side across its width, each copy tileWidth pixels
 * wide and as tall as the view, the last copy cut at the right edge. With no tileWidth set it
 * draws as a plain ImageView.
 */
public class blBoundedTileHorzImageView extends AppCompatImageView {
	public int tileWidth;

	public blBoundedTileHorzImageView(Context context) {
		super(context);
	}

	public blBoundedTileHorzImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final Drawable d = getDrawable();
		final int width = getWidth() - getPaddingLeft() - getPaddingRight();
		final int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (null == d || tileWidth <= 0 || width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		final int save = canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
		for (int left = getPaddingLeft(); left < getPaddingLeft() + width; left += tileWidth) {
			d.setBounds(left, getPaddingTop(), left + tileWidth, getPaddingTop() + height);
			d.draw(canvas);
		}
		canvas.restoreToCount(save);
	}
}

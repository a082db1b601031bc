package com.lorsaza.gphone.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view shown as one square tile: once tileWidth (px) is set, neither side measures larger.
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
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (tileWidth > 0) {
			setMeasuredDimension(Math.min(getMeasuredWidth(), tileWidth), Math.min(getMeasuredHeight(), tileWidth));
		}
	}
}

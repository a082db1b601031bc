package com.lorsaza.gphone.aSpotCat.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DisplayUtils;

/**
 * A button with a round background and a stroke that grows while pressed.
 */
public final class CircleButton extends AppCompatImageView {
	public Paint fillPaint, strokePaint;
	public int color = Color.BLACK, pressedColor;
	/** Thickness of the button's stroke */
	public int strokeWidth;
	public int centerX, centerY;
	public int radius, innerRadius;
	public ObjectAnimator animator;
	/** Animation progress of the button when pressed */
	public float animationProgress;

	public CircleButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_INSIDE);

		// indicate that this is a clickable view
		setClickable(true);

		// initialize paints for background and stroke
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		// The 4dp stroke is converted to pixels and truncated to an int; at a density of 2.75 that
		// gives 11px.
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
		fillPaint.setShadowLayer(DisplayUtils.scaleDp(3), 0, DisplayUtils.scaleDp(2), 0x3A000000);
		// The view is rendered in software so that the shadow layer on fillPaint is drawn under
		// the circle.
		setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);

		// setColor must run after both paints exist, because it writes to both of them.
		setColor(Color.BLACK);
		strokePaint.setStrokeWidth(strokeWidth);

		// initialize the animation
		final int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		// "animationProgress" is resolved by name to getAnimationProgress/setAnimationProgress, so
		// renaming those methods breaks the animation. The 0..0 range is only a placeholder;
		// setPressed sets the real values.
		animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
		animator.setDuration(shortAnimTime);
	}

	// //////////////////////////////////////////////////////////////////////
	// Getter and Setter
	// //////////////////////////////////////////////////////////////////////

	/**
	 * Get the progress of the current press animation.
	 *
	 * @return Progress of the press animation
	 */
	public float getAnimationProgress() {
		return animationProgress;
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		// draw border
		canvas.drawCircle(centerX, centerY, innerRadius + animationProgress, strokePaint);
		// draw inner circle
		canvas.drawCircle(centerX, centerY, radius - strokeWidth, fillPaint);
		super.onDraw(canvas);
	}

	@Override
	public final void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		// calculate center coordinates of the view
		centerX = width / 2;
		centerY = height / 2;
		radius = (Math.min(width, height)) / 2;
		// radius of inner circle excluding the border
		innerRadius = radius - strokeWidth - strokeWidth / 2;
	}

	/**
	 * Animate/change progress of pressed button
	 * stroke
	 *
	 * @param animationProgress
	 *            Progress of the stroke
	 */
	public void setAnimationProgress(final float animationProgress) {
		this.animationProgress = animationProgress;
		invalidate();
	}

	/**
	 * Set the color of the button; the pressed color is derived from it.
	 * @param color the color of the button as well as the border.
	 */
	public void setColor(final int color) {
		this.color = color;
		// Each RGB channel is raised by 10 and clamped at 255, and alpha is unchanged. Example:
		// 0xFF202020 becomes 0xFF2A2A2A.
		pressedColor = Color.argb(Math.min(255, Color.alpha(color)), Math.min(255, Color.red(color) + 10),
			Math.min(255, Color.green(color) + 10), Math.min(255, Color.blue(color) + 10));
		fillPaint.setColor(this.color);
		strokePaint.setColor(this.color);
		// This must follow setColor, which replaces the alpha. 75/255 is about 29% opacity.
		strokePaint.setAlpha(75);
		invalidate();
	}

	// //////////////////////////////////////////////////////////////////////
	// Internals
	// //////////////////////////////////////////////////////////////////////

	@Override
	public void setPressed(final boolean pressed) {
		super.setPressed(pressed);
		// fillPaint is still null if this runs before the constructor has created the paints.
		if (fillPaint != null) {
			fillPaint.setColor(pressed ? pressedColor : color);
		}

		if (pressed) {
			// A press grows the ring from the current progress, so a press during a release
			// continues smoothly. A release always starts from the full strokeWidth.
			animator.setFloatValues(animationProgress, strokeWidth);
			animator.start();
		} else {
			animator.setFloatValues(strokeWidth, 0);
			animator.start();
		}
	}
}

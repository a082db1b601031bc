/*
 * Keeps the bitmap behind the image or background last set and uses it to pick a color for
 * tintTarget. Each of the five setters records that bitmap, or null when the drawable is not a
 * BitmapDrawable, and then calls scheduleColorUpdate. scheduleColorUpdate computes the color at
 * once when the view is laid out, and otherwise registers a single pre-draw listener.
 * updateColorFromBitmap builds a Palette, picks a swatch by theme lightness, paints tintTarget
 * and, for a new bitmap on a large enough target, runs a circular reveal from the icon. The caller
 * sets tintTarget, fallbackColor and isLightTheme before a color is computed.
 */
package com.lorsaza.gphone.base.NativeAds;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.util.ArrayList;

import unnamed.AdIconResetAction;
import unnamed.BaseSettings;
import unnamed.DisplayUtils;
import unnamed.AppContextProvider;
import unnamed.PreDrawListener;

/**
 * Icon view of a native ad which can tint <code>tintTarget</code>
 * with a color picked from its image.
 */
public class NativeAdIconView extends AppCompatImageView {
	public NativeAdIconView(final Context ctx, final AttributeSet attrs) {
		super(ctx, attrs);
	}

	@Override
	public void setBackgroundDrawable(final Drawable background) {
		if (background instanceof BitmapDrawable) {
			// The bitmap is recorded before calling super, so a color update that runs immediately
			// already sees it.
			bitmap = ((BitmapDrawable) background).getBitmap();
		} else {
			bitmap = null;
		}
		scheduleColorUpdate();
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Recorded before calling super, so an exception swallowed from super still leaves the new
		// bitmap scheduled for coloring.
		bitmap = bm;
		scheduleColorUpdate();
		try {
			super.setImageBitmap(bm);
		} catch (Exception e) {
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = null;
		}
		scheduleColorUpdate();
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		bitmap = null;
		// With resId 0, bitmap stays null, so the update reuses dominantColor or falls back to
		// fallbackColor.
		if (resId != 0) {
			final Resources resources = AppContextProvider.cachedResources;
			final Drawable d = AppCompatResources.getDrawable(getContext(), resId);
			if (d instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) d).getBitmap();
			}
		}
		scheduleColorUpdate();
		super.setImageResource(resId);
	}

	@Override
	public void setImageURI(Uri uri) {
		// Here super runs first, because the bitmap is read back from the drawable that the URI
		// produced.
		super.setImageURI(uri);
		final Drawable d = getDrawable();
		if (d instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) d).getBitmap();
		} else {
			bitmap = null;
		}
		scheduleColorUpdate();
	}

	public final void scheduleColorUpdate() {
		// When isLaidOut is false, the work waits for a pre-draw pass. layoutPending ensures that repeated
		// calls register only one listener while one is pending.
		if (ViewCompat.isLaidOut(this)) {
			updateColorFromBitmap();
		} else if (!layoutPending) {
			layoutPending = true;
			// Update the color once the view is about to be drawn
			final AdIconResetAction resetAction = new AdIconResetAction(this);
			final ViewTreeObserver vto = getViewTreeObserver();
			if (null != vto) {
				final PreDrawListener listener = new PreDrawListener(this, vto, resetAction);
				if (vto.isAlive()) {
					vto.addOnPreDrawListener(listener);
				}
			}
		}
	}

	public final void updateColorFromBitmap() {
		// Without tintTarget there is nothing to color, and bitmap and dominantColor stay as they
		// are for a later call.
		if (null == tintTarget) {
			return;
		}

		int tintColor;
		final boolean isDynamic = (null != bitmap);
		if (!isDynamic) {
			// Without a new bitmap the cached color is reused; 0 (NO_COLOR, transparent) counts as
			// no cached color, so fallbackColor is used.
			tintColor = (0 != dominantColor) ? dominantColor : fallbackColor;
		} else {
			// fallbackColor stays the result if Palette throws or no swatch matches.
			tintColor = fallbackColor;
			final boolean lightTheme = isLightTheme;
			try {
				final Palette.Builder pb = new Palette.Builder(bitmap);
				// Swatches are collected in the order VIBRANT, MUTED, DARK_MUTED, so an earlier
				// target wins when several match.
				pb.maximumColorCount(10);
				final Palette clrPlt = pb.generate();
				final ArrayList<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();

				Palette.Swatch swatch = (Palette.Swatch) clrPlt.getSwatchForTarget(Target.VIBRANT);
				if (null != swatch) {
					swatches.add(swatch);
				}

				swatch = (Palette.Swatch) clrPlt.getSwatchForTarget(Target.MUTED);
				if (null != swatch) {
					swatches.add(swatch);
				}

				swatch = (Palette.Swatch) clrPlt.getSwatchForTarget(Target.DARK_MUTED);
				if (null != swatch) {
					swatches.add(swatch);
				}

				// First look for a swatch matching the theme's lightness, then take any other one
				boolean found = false;
				// First pass: in a light theme, take a swatch whose title text color isLightColor
				// accepts and darken it to 0.9; in a dark theme, take one it rejects and use
				// contrastColor.
				for (final Palette.Swatch sw : swatches) {
					final boolean isLight = BaseSettings.isLightColor(sw.getTitleTextColor());
					if (lightTheme) {
						if (isLight) {
							tintColor = BaseSettings.darken(sw.getRgb(), 0.9f);
							found = true;
							break;
						}
					} else if (!isLight) {
						tintColor = BaseSettings.contrastColor(sw.getRgb());
						found = true;
						break;
					}
				}

				if (!found) {
					// Second pass, reached only when the first pass found nothing: the opposite
					// lightness test is used with the same color transforms.
					for (final Palette.Swatch sw : swatches) {
						final boolean isLight = BaseSettings.isLightColor(sw.getTitleTextColor());
						if (lightTheme) {
							if (!isLight) {
								tintColor = BaseSettings.darken(sw.getRgb(), 0.9f);
								break;
							}
						} else if (isLight) {
							tintColor = BaseSettings.contrastColor(sw.getRgb());
							break;
						}
					}
				}
			} catch (Throwable ignored) {
			}
		}

		// The color is cached and the bitmap dropped, so a later call without a new bitmap skips
		// the Palette work and the reveal.
		dominantColor = tintColor;
		bitmap = null;
		tintTarget.setBackgroundColor(tintColor);

		// The reveal runs only for a color freshly computed from a bitmap.
		if (!isDynamic) {
			return;
		}

		// Run a reveal animation in tintTarget
		boolean supportAnim = (Color.alpha(dominantColor) != 0);
		if (supportAnim) {
			// The reveal also needs a transparent-free color, a tintTarget that is an attached
			// ViewGroup, and a larger side of at least 100dp.
			supportAnim = (null != tintTarget) && (tintTarget instanceof ViewGroup) && ViewCompat.isAttachedToWindow(tintTarget);
			if (supportAnim) {
				final int dim = Math.max(tintTarget.getWidth(), tintTarget.getHeight());
				supportAnim = (dim >= DisplayUtils.dpToPx(100));
			}
		}

		if (!supportAnim) {
			return;
		}

		try {
			final ViewGroup grp = (ViewGroup) tintTarget;
			if (null != grp) {
				final int grpWidth = grp.getWidth();
				final int grpHeight = grp.getHeight();

				/* Get the point of icon view in its coordinate */
				final Rect iconRect = new Rect();
				getDrawingRect(iconRect);
				/* Get icon view position */
				final int iconPos[] = new int[2];
				getLocationInWindow(iconPos);
				/* Get group view position */
				final int grpPos[] = new int[2];
				grp.getLocationInWindow(grpPos);
				/* Convert point of icon view to group's */
				iconRect.left = iconPos[0] - grpPos[0];
				iconRect.top = iconPos[1] - grpPos[1];
				iconRect.right = iconRect.left + getWidth();
				iconRect.bottom = iconRect.top + getHeight();

				final int cx = iconRect.centerX();
				final int cy = iconRect.centerY();
				final float minSize = Math.min(iconRect.width(), iconRect.height()) / 3.0f;	// Setup start size to smallest
				// The end radius reaches the farthest corner. For example, with a 300x200 group
				// and center (50,150), dx=250 and dy=150, so radius ≈ 291.5.
				final float radius = (float) Math.hypot((cx <= grpWidth / 2.0f) ? (grpWidth - cx) : cx, (cy <= grpHeight / 2.0f) ? (grpHeight - cy) : cy);
				final Animator anim = ViewAnimationUtils.createCircularReveal(grp, cx, cy, minSize, radius);
				anim.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.start();
			}
		} catch (final Exception ignored) {
		}
	}

	public Bitmap bitmap;
	public boolean layoutPending;
	public View tintTarget;
	public boolean isLightTheme;
	public int fallbackColor;
	public int dominantColor;
	public static final int NO_COLOR = Color.TRANSPARENT;
}

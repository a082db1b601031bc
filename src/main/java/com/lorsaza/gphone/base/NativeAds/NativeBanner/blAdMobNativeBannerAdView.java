/*
 * Shows one native banner ad inside this frame. LoadAd stores the listener and size, then creates
 * an AdLoader2, whose constructor starts loading at once with this view as its AdLoadListener.
 * Populate takes the loaded NativeAdHolder and inflates the small or large layout depending on the
 * height. It then sizes the panel, binds text, image, media and clickable views, applies the
 * optional NativeAdStyle colors and icon tint, adds the result and notifies the listener. Destroy
 * undoes this: it drops the listener, dequeues the loader's pending request, cancels scheduled
 * callbacks, marks the loader cancelled and destroys the ad.
 */
package com.lorsaza.gphone.base.NativeAds.NativeBanner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.NativeAds.NativeAdIconView;
import com.lorsaza.gphone.base.widget.blBoundedTileHorzImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Locale;

import unnamed.AdController;
import unnamed.AdLoadListener;
import unnamed.AdLoaderBase;
import unnamed.DisplayUtils;
import unnamed.MainHandlerHolder;
import unnamed.AppContextProvider;
import unnamed.NativeAdHolder;
import unnamed.NativeAdLoader;
import unnamed.NativeAdStyle;
import unnamed.RingDeque;
import unnamed.TrackerHolder;
import unnamed.ViewFinder;

@Keep
public final class blAdMobNativeBannerAdView extends FrameLayout implements AdController, AdLoadListener {
	private AdLoader2 m_oAdLoader;
	private NativeAdHolder m_oNativeAd;

	public static final class AdLoader2 extends AdLoaderBase {
		@Override
		public final String getAdUnitId() {
			return adUnitId;
		}

		public AdLoader2(Context cxt, String adUnit, boolean dynamicWidth, ArrayList<Integer> types, AdLoadListener lis) {
			super(cxt, dynamicWidth, lis);
			// adUnitId is assigned before tryNextStep, so getAdUnitId already returns it when
			// stepping begins.
			adUnitId = adUnit;
			// Loading starts only if the base constructor left the loader not destroyed.
			// stepIndex restarts at the first entry of steps.
			if (!cancelled) {
				steps = types;
				stepIndex = 0;
				tryNextStep();
			}
		}

		public final String adUnitId;
	}

	public blAdMobNativeBannerAdView(@NonNull Context context) {
		// The two nulls select the (Context, String, String) constructor, which leaves m_cfg null,
		// so Populate applies no styling.
		this(context, null, null);
	}

	public blAdMobNativeBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public blAdMobNativeBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public blAdMobNativeBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public blAdMobNativeBannerAdView(@NonNull Context context, String adUnitId, String adsDef) {
		super(context);
		// m_cfg is built only when both strings are given; otherwise Populate keeps the inflated
		// layout's own colors.
		if ((null != adUnitId) && (null != adsDef)) {
			m_cfg = new NativeAdStyle(adUnitId, adsDef);
		}
	}

	@Override
	public void Destroy() {
		if (null != m_oListener) {
			m_oListener = null;
		}

		if (null != m_oAdLoader) {
			if (null != m_oAdLoader.nativeAdLoader) {
				// Holds the shared queue lock so the scan and removal cannot interleave with other
				// queue users.
				synchronized (NativeAdLoader.AdLoadQueue.lock) {
					// Remove the first pending request owned by this loader
					final RingDeque reqQueue = NativeAdLoader.AdLoadQueue.queue;
					int i = reqQueue.head;
					final int tail = reqQueue.tail;
					// Only requests from head up to the tail captured at the start are scanned; a
					// changed tail or an empty slot throws ConcurrentModificationException.
					while (i != tail) {
						final Object[] elements = reqQueue.elements;
						final Object o = elements[i];
						if ((reqQueue.tail != tail) || (null == o)) {
							throw new ConcurrentModificationException();
						}
						// The index advances by masking with length minus one. For example, with
						// 16 slots, index 15 wraps to 0.
						final int next = (elements.length - 1) & (i + 1);
						final NativeAdLoader.AdLoadQueue.LoadRequest lr = (NativeAdLoader.AdLoadQueue.LoadRequest) o;
						if (!lr.owner.equals(m_oAdLoader.nativeAdLoader)) {
							i = next;
							continue;
						}
						// Only the first request owned by this loader is removed. Its references
						// are cleared before it returns to the pool, so the pooled object keeps
						// nothing alive.
						lr.owner = null;
						lr.loader = null;
						lr.request = null;
						NativeAdLoader.AdLoadQueue.LoadRequest.pool.release(lr);
						reqQueue.removeAt(i);
						break;
					}
				}
				m_oAdLoader.nativeAdLoader = null;
			}

			if (null != m_oAdLoader.scheduler) {
				// Both the load and retry callbacks are removed from the main handler, so no
				// scheduled attempt fires after destruction.
				final MainHandlerHolder handler = TrackerHolder.mainHandler;
				handler.removeCallback(m_oAdLoader.scheduler.loadCallback);
				handler.removeCallback(m_oAdLoader.scheduler.retryCallback);
			}

			// This puts stepIndex at the end of steps.
			m_oAdLoader.stepIndex = m_oAdLoader.steps.size();
			if (null != m_oAdLoader.listenerRef) {
				m_oAdLoader.listenerRef.clear();
				m_oAdLoader.listenerRef = null;
			}
			m_oAdLoader.cancelled = true;

			m_oAdLoader = null;
		}

		if (null != m_oNativeAd) {
			// The ad is muted before Destroy, mirroring the unmute that Populate performs when it
			// takes the holder.
			m_oNativeAd.setMuted(true);
			m_oNativeAd.Destroy();
			m_oNativeAd = null;
		}
	}

	@Override
	public void LoadAd(@NonNull Context context, @NonNull String adUnitId, int adW, int adH, @NonNull AdListener adListener) {
		// The listener and size are stored before the loader is created, because the AdLoader2
		// constructor starts loading right away.
		m_oListener = adListener;
		m_nAdWInDp = adW;
		m_nAdHInDp = adH;
		// Dynamic width applies only to small heights with width -1. For example, 320x50 gives
		// false, -1x50 gives true, and -1x250 gives false.
		boolean dynWidth = (!_IsMultimediaAdSize(m_nAdHInDp) && (m_nAdWInDp == -1));
		ArrayList<Integer> requestTypes = new ArrayList<Integer>();
		// The list is new, so this always adds 5 and the loader has exactly one step.
		if (!requestTypes.contains(5)) {
			requestTypes.add(5);
		}
		m_oAdLoader = new AdLoader2(context, adUnitId, dynWidth, requestTypes, this);
	}

	@Override
	public void Pause()	{
	}

	@Override
	public void Populate(int loadID, View unusedAdView, NativeAdHolder adHolder) {
		if (null == adHolder) {
			// A null holder means loading failed; the loader's lastError is reported, provided
			// both the listener and the loader still exist.
			if ((null != m_oListener) && (null != m_oAdLoader)) {
				m_oListener.onAdFailedToLoad(m_oAdLoader.lastError);
			}
			return;
		}

		final Context context = getContext();
		m_oNativeAd = adHolder;
		m_oNativeAd.setMuted(false);
		removeAllViews();
		NativeAdView adView = new NativeAdView(context);
		final boolean multimedia = _IsMultimediaAdSize(m_nAdHInDp); 
		LayoutInflater.from(context).inflate(multimedia ? R.layout.ad_native_banner_large : R.layout.ad_native_banner, adView, true);
		final ViewGroup adRoot = (ViewGroup) ViewFinder.findViewById(adView, R.id.ad_panel_inner);
		final ViewGroup.LayoutParams lp = adRoot.getLayoutParams();
		// A width of -1 keeps the layout's own width. Otherwise the width is fixed in pixels and
		// centered while the vertical gravity bits are kept, so TOP|LEFT becomes
		// TOP|CENTER_HORIZONTAL.
		if (m_nAdWInDp != -1) {
			lp.width = DisplayUtils.dpToPx(m_nAdWInDp);
			if (lp instanceof FrameLayout.LayoutParams) {
				final FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
				flp.gravity = (flp.gravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
			}
		}
		// The height is always applied, converted from dp to pixels.
		lp.height = DisplayUtils.dpToPx(m_nAdHInDp);
		adRoot.setLayoutParams(lp);
		final TextView headlineView = (TextView) ViewFinder.findViewById(adView, R.id.title);
		final TextView advertiserView = (TextView) ViewFinder.findViewById(adView, R.id.desc);
		final Button callToActionView = (Button) ViewFinder.findViewById(adView, R.id.action);
		final NativeAdIconView iconView = (NativeAdIconView) ViewFinder.findViewById(adView, R.id.icon);
		final TextView attributionView = (TextView) ViewFinder.findViewById(adView, R.id.sponsored);
		final TextView unifiedChoiceView = (TextView) ViewFinder.findViewById(adView, R.id.choice);
		final ImageView unifiedChoiceIconView = (ImageView) ViewFinder.findViewById(adView, R.id.choice_icon);
		final ImageView mainImageView = (ImageView) ViewFinder.findViewById(adView, R.id.big);
		final ViewGroup mediaView = (ViewGroup) ViewFinder.findViewById(adView, R.id.media);

		// The do/while(false) lets break skip the visibility reset once the image is hidden.
		do {
			if (null != mainImageView) {
				Drawable imgDrawable = null;
				if (!_ResumeImageView(m_oNativeAd, mainImageView, iconView, m_nAdHInDp)) {
					mainImageView.setImageDrawable(imgDrawable);
					mainImageView.setVisibility(View.GONE);
					break;
				}

				mainImageView.setVisibility(View.VISIBLE);
				mainImageView.setAlpha(1.0f);
			}
		} while (false);

		do {
			if (null != mediaView) {
				if (m_oNativeAd.isLoaded()) {
					mediaView.setVisibility(View.VISIBLE);
					m_oNativeAd.attachTo(mediaView);
					// When media is shown, a visible main image stays underneath but is dimmed to
					// 0.2 alpha.
					if ((null != mainImageView) && (mainImageView.getVisibility() == View.VISIBLE)) {
						mainImageView.setAlpha(0.2f);
					}
				} else {
					mediaView.setVisibility(View.GONE);
				}
			}
		} while (false);

		m_oNativeAd.pause();

		// These views are used without null checks, so both layouts must contain them.
		unifiedChoiceView.setVisibility(View.GONE);
		unifiedChoiceIconView.setVisibility(View.GONE);
		m_oNativeAd.setIconView(iconView);

		if (null != headlineView) {
			headlineView.setText(m_oNativeAd.getHeadline());
		}

		if (null != advertiserView) {
			advertiserView.setText(m_oNativeAd.getAdvertiser());
		}

		final String body = m_oNativeAd.getBody();
		// The button shows the body text uppercased in the default locale, or nothing when the
		// body is null.
		callToActionView.setText((null == body) ? null : body.toUpperCase(Locale.getDefault()));

		ArrayList<View> clickableViews = new ArrayList<View>(16);
		clickableViews.add(iconView);

		if (null != headlineView) {
			clickableViews.add(headlineView);
		}

		if (null != advertiserView) {
			clickableViews.add(advertiserView);
		}

		clickableViews.add(callToActionView);
		clickableViews.add(attributionView);

		// Media is made clickable when it is visible; otherwise a visible main image is used, but
		// never both.
		final boolean any = (null != mediaView) && (mediaView.getVisibility() == View.VISIBLE);
		if (any) {
			clickableViews.add(mediaView);
		} else if ((null != mainImageView) && (mainImageView.getVisibility() == View.VISIBLE)) {
			clickableViews.add(mainImageView);
		}

		m_oNativeAd.pause();
		unifiedChoiceView.setClickable(false);
		unifiedChoiceIconView.setClickable(false);

		m_oNativeAd.populateView(adView, clickableViews);
		if (null != m_cfg) {
			// The ripple background matches the configured theme lightness.
			final int rippleRes = m_cfg.isLightTheme ? R.drawable.abc_item_background_holo_light : R.drawable.abc_item_background_holo_dark;
			adRoot.setBackgroundColor(m_cfg.backgroundColor);

			if (null != headlineView) {
				headlineView.setTextColor(m_cfg.titleColor);
				final Resources resources = AppContextProvider.cachedResources;
				headlineView.setBackground(AppCompatResources.getDrawable(context, rippleRes));
			}

			if (null != advertiserView) {
				advertiserView.setTextColor(m_cfg.descColor);
				final Resources resources = AppContextProvider.cachedResources;
				advertiserView.setBackground(AppCompatResources.getDrawable(context, rippleRes));
			}

			if (m_cfg.iconTintEnabled) {
				// Tint the ad panel with a color picked from the icon
				iconView.tintTarget = adRoot;
				iconView.fallbackColor = m_cfg.backgroundColor;
				iconView.isLightTheme = m_cfg.isLightTheme;
				iconView.scheduleColorUpdate();
			}

			unifiedChoiceView.setTextColor(m_cfg.choiceColor);
			if (null != attributionView) {
				attributionView.setTextColor(m_cfg.sponsoredColor);
			}
			callToActionView.setTextColor(m_cfg.actionColor);
			// Set tint color for background(requires androidx.appcompat.widget.AppCompatButton) 
			if (callToActionView instanceof AppCompatButton) {
				ViewCompat.setBackgroundTintList(callToActionView, ColorStateList.valueOf(m_cfg.actionTintColor));
			}
		}

		// The ad view fills the width, wraps its height and is vertically centered in this frame,
		// and only then is the listener notified.
		addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
		if (null != m_oListener) {
			m_oListener.黂();
		}
	}

	@Override
	public void Resume() {
	}

	private static boolean _IsMultimediaAdSize(int adH) {
		// Heights in dp of 250 or more select the large layout, so 250 counts as multimedia and 50
		// does not.
		return adH >= 250;
	}

	private static boolean _ResumeImageView(@NonNull NativeAdHolder adHolder, @NonNull ImageView imgView, @NonNull NativeAdIconView iconView, int adH) {
		boolean hasImage = false;
		// An image is attached only when isAdFailed returns true; otherwise the caller hides the
		// image view.
		if (adHolder.isAdFailed()) {
			adHolder.resume();
			hasImage = true;
		}

		if (hasImage) {
			if (imgView instanceof blBoundedTileHorzImageView) {
				// Calculate suitable size for main image
				final int adPaddingTop = 15;
				final int adPaddingBottom = 8;
				final int iconH = DisplayUtils.pxToDp(iconView.getLayoutParams().height);
				// The tile is square and fills the height left after the padding and icon. For
				// example, with adH 250 and a 48dp icon, 250-15-48-8 = 179dp.
				final int imgH = adH - adPaddingTop - iconH - adPaddingBottom;
				final int imgW = imgH;

				final blBoundedTileHorzImageView wiv = (blBoundedTileHorzImageView) imgView;
				wiv.tileWidth = DisplayUtils.dpToPx(imgW);
				wiv.requestLayout();
			}
			adHolder.setImageView(imgView);
		}
		return hasImage;
	}

	/**
	 * Sizes are in dp as passed to LoadAd; a width of -1 means no fixed width.
	 */
	private int m_nAdWInDp, m_nAdHInDp;
	private NativeAdStyle m_cfg;
	private AdListener m_oListener;
}

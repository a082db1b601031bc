package com.lorsaza.gphone.base.NativeAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lorsaza.gphone.base.NativeAds.NativeBanner.blAdMobNativeBannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A native banner whose load finds no ad tells its listener why, and the slot holds no ad view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeBannerNoFillTest {
	@Test
	public void noFillReachesTheListener() {
		Context context = RuntimeEnvironment.getApplication();
		blAdMobNativeBannerAdView view = new blAdMobNativeBannerAdView(context, "unit", "dark_theme");
		final LoadAdError[] failed = new LoadAdError[1];
		view.LoadAd(context, "unit", -1, 80, new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				failed[0] = error;
			}
		});
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(failed[0]);
		assertEquals(3, failed[0].粧);
		assertEquals(0, view.getChildCount());
	}
}

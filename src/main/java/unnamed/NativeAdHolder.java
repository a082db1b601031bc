package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorsaza.gphone.base.NativeAds.NativeAdIconView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

/**
 * Contract for a native ad wrapper: load and failure queries, lifecycle calls, attaching to a
 * parent view, reading the ad's text, and filling a NativeAdView with its icon and image views.
 */
public interface NativeAdHolder {
	boolean isLoaded();
	boolean isAdFailed();
	void pause();
	void resume();
	void attachTo(ViewGroup parent);
	void refresh();
	void Destroy();

	String getHeadline();
	String getBody();
	String getAdvertiser();
	void populateView(NativeAdView adView, ArrayList args);
	void setIconView(NativeAdIconView adView);
	void setImageView(ImageView adView);
	void setMuted(boolean yes);
}

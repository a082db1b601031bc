/*
 * Click listener that opens the more-apps page only when the banner owner has no ad loader or the
 * loader's adStatus is 0.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final BannerAds.AdListener callback;
    public final Activity activity;

    public ClickHandler(BannerAds.AdListener bannerCallback, Activity activity) {
        this.callback = bannerCallback;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BannerAdLoader bannerAdLoader = this.callback.owner.adHolder;
        // A missing loader is treated as status 0, so the click still opens the page.
        int i = 0;
        if (bannerAdLoader != null) {
            i = bannerAdLoader.adStatus;
        }
        if (i == 0) {
            BrowserOpener.openMoreApps(this.activity);
        }
    }
}

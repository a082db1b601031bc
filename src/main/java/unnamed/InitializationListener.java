/*
 * Mobile Ads initialization-complete listener whose callback does nothing when initialization
 * finishes.
 */
package unnamed;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}

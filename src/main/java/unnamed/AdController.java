package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * One ad slot: load it with a size in dp, then pause, resume and destroy it.
 */
public interface AdController {
    void LoadAd(Context context, String adUnitId, int widthDp, int heightDp, AdListener listener);
    void Pause();
    void Resume();
    void Destroy();
}

package unnamed;

import android.content.Context;

/**
 * Names the ad unit a loader asks for.
 */
public abstract class AdConfigBase {
    public final Context context;

    protected AdConfigBase(Context context) {
        this.context = context;
    }

    public abstract String getAdUnitId();
}

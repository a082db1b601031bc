package unnamed;

import com.lorsaza.gphone.aSpotCat.MainWnd;

/**
 * Records that the app was opened from its new-version notice.
 */
public final class LaunchSourceHandler {

    public static final LaunchSourceHandler INSTANCE = new LaunchSourceHandler();

    public static LaunchSourceHandler getInstance() {
        return INSTANCE;
    }

    public void handle(MainWnd wnd) {
        DebugLog.log(wnd, "opened from the new-version notice");
    }
}

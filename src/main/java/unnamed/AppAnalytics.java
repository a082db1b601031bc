/*
 * Holds a lazily created analytics instance and uses it to log screen views through the base
 * class.
 */
package unnamed;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.util.blBaseAnalytics;

import java.util.ArrayList;

public final class AppAnalytics extends blBaseAnalytics {

    public static volatile AppAnalytics instance;

    /**
     * The instance is built on the first call that finds the static field null, and later calls
     * return that same object.
     */
    public static AppAnalytics getInstance() {
        if (null == instance) {
            MainApp mainApp = MainApp.getInstance();
            ArrayList<blBaseAnalytics.DimensionValue> list = new ArrayList<>();
            mainApp.getString(R.string.app_version_code);
            list.add(new blBaseAnalytics.DimensionValue());
            list.add(new blBaseAnalytics.DimensionValue());
            Integer.toString(Build.VERSION.SDK_INT);
            list.add(new blBaseAnalytics.DimensionValue());
            String release = Build.VERSION.RELEASE;
            list.add(new blBaseAnalytics.DimensionValue());
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            list.add(new blBaseAnalytics.DimensionValue());
            instance = new AppAnalytics();
        }
        return instance;
    }

    public static void trackScreen(LifecycleOwner lifecycleOwner, String screenName) {
        // Going through getInstance means the first tracked screen also creates the instance.
        blBaseAnalytics.logScreenView(lifecycleOwner, getInstance(), screenName);
    }

    protected AppAnalytics() {
        super(null);
    }
}

/*
 * Keeps one shared ActivityManagerHolder in SingletonHolder.INSTANCE; its activityManager field
 * starts null until a caller assigns it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

public final class ActivityManagerHolder {

    public static final class SingletonHolder {

        @SuppressLint("StaticFieldLeak")
        public static final ActivityManagerHolder INSTANCE = new ActivityManagerHolder();
    }

    public ActivityManager activityManager;
}

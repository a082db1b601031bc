/*
 * Measures system bars and decides window layout from platform "dimen" resources, adding
 * display-cutout insets on API level 32 and above. isFullScreen combines the bottom-bar check, a
 * decor-view flag and the navigation-bar detector. applyStatusBarColor reads translucency from the
 * theme and the window flags before setting the status-bar color.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ScreenUtils {
    /**
     * Statusbar height
     */
    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        Resources res = ctx.getResources();
        // getIdentifier returns 0 when the platform has no such resource, which leaves the height
        // at 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0) {
            result = res.getDimensionPixelSize(id);
        }
        if (Build.VERSION.SDK_INT >= 32) {
            Display d = DisplayUtils.getDisplay(ctx);
            DisplayCutout dc = d.getCutout();
            if (null != dc) {
                // Takes the larger value rather than the sum; for example, a resource of 63 px and
                // a cutout top of 80 px give 80.
                result = Math.max(result, dc.getSafeInsetTop());
            }
        }
        return result;
    }

    static public boolean isFullScreen(Activity act) {
        // Needs the navigation bar at the bottom, the hide-navigation layout flag and a navigation bar, all three.
        if (isNavigationBarAtBottom(act)) {
            Window main_wnd = act.getWindow();
            // A missing window counts as not full screen.
            boolean full_screen = (null != main_wnd &&
                                   (main_wnd.getDecorView().getSystemUiVisibility() &
                                   View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            if (full_screen) {
                return NavigationBarDetector.hasNavigationBar(act);
            }
        }
        return false;
    }

    public static int getNavigationBarHeight(Context ctx) {
        if (NavigationBarDetector.hasNavigationBar(ctx)) {
            boolean is_portrait = ctx.getResources().getConfiguration().orientation ==
                                  Configuration.ORIENTATION_PORTRAIT;
            // The resource name depends on orientation, so rotating the device can change the
            // result.
            String res_name = is_portrait? "navigation_bar_height" : "navigation_bar_height_landscape";
            int result = 0;
            Resources res = ctx.getResources();
            int id = res.getIdentifier(res_name, "dimen", "android");
            if (id != 0) {
                result = res.getDimensionPixelSize(id);
            }
            if (Build.VERSION.SDK_INT >= 32) {
                Display d = DisplayUtils.getDisplay(ctx);
                DisplayCutout dc = d.getCutout();
                if (null != dc) {
                    // The cutout inset is added here rather than maximized; for example, 48 px
                    // plus 24 px gives 72.
                    result += dc.getSafeInsetBottom();
                }
            }
            return result;
        }
        // Without a navigation bar, only the cutout's bottom inset counts, and below API 32 the
        // result is 0.
        if (Build.VERSION.SDK_INT >= 32) {
            Display d = DisplayUtils.getDisplay(ctx);
            DisplayCutout dc = d.getCutout();
            if (null != dc) {
                return dc.getSafeInsetBottom();
            }
        }
        return 0;
    }

    /**
     * True where the navigation bar sits at the bottom: on a tablet (shorter side 600 dp or more)
     * always, on a phone only in portrait.
     */
    static public boolean isNavigationBarAtBottom(Context ctx) {
        Point point = new Point();
        DisplayUtils.getRealWindowSize(ctx, point);
        float width_dp = point.x;
        // Divides pixels by density to get dp; for example, 1080 x 2340 px at density 2.75 gives
        // about 392.7 x 850.9 dp, so the shorter side is under 600 and the answer depends on
        // orientation.
        if (DisplayUtils.density != 1) {
            width_dp /= DisplayUtils.density;
        }
        float height_dp = point.y;
        if (DisplayUtils.density != 1) {
            height_dp /= DisplayUtils.density;
        }
        float shorter_side_dp = Math.min(width_dp, height_dp);
        return (shorter_side_dp >= 600 ||
                ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public static void applyStatusBarColor(Activity act, int color) {
        Window w = act.getWindow();
        if (null != w) {
            // The status bar counts as translucent if either the theme attribute or the window's
            // FLAG_TRANSLUCENT_STATUS says so.
            boolean translucentStatus = false;
            Window wnd = act.getWindow();
            if (null != wnd) {
                TypedArray a = act.obtainStyledAttributes(new int[] {
                        android.R.attr.windowTranslucentStatus});
                translucentStatus = a.getBoolean(0, false);
                a.recycle();
                int flags = wnd.getAttributes().flags;
                if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                    translucentStatus = true;
                }
            }
            // Adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS only when the bar is not translucent and
            // isTranslucentStatus finds that flag not yet set; the color is applied in either
            // case.
            if (!translucentStatus &&
                    !isTranslucentStatus(act)) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            w.setStatusBarColor(color);
        }
    }

    public static boolean isTranslucentStatus(Activity act) {
        // Calls getWindow without a null check, so it needs an activity that has a window.
        int flags = act.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0;
    }
}

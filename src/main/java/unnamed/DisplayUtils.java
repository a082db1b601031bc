/*
 * Display and size helpers: rotation labels, the Display for a context, visible and full window
 * sizes, and dp/px conversion. Conversion uses a process-wide density read once from the first
 * context given to initDensity. Size methods fill a Point passed in by the caller, using window
 * metrics on Android 11 and later for activities and the Display's size methods otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.core.view.WindowInsetsCompat;
import androidx.window.core.Bounds;
import androidx.window.layout.WindowMetricsCalculatorCompat;
import androidx.window.layout.util.ContextCompatHelperApi30;

public final class DisplayUtils {
    /**
     * Stays 1 until initDensity succeeds, so conversions before then treat dp and px as equal.
     */
    public static float density = 1;
    public static boolean densityInitialized;

    public static String rotationName(final int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return "R_0";
            case Surface.ROTATION_90:
                return "R_90";
            case Surface.ROTATION_180:
                return "R_180";
            case Surface.ROTATION_270:
                return "R_270";
            default:
                return TextHelper.concatWithInt("R_unknown(", rotation, ")");
        }
    }

    public static Display getDisplay(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // On Android 11 and later a context not tied to a display throws
                // UnsupportedOperationException. That is caught, and the code falls back to the
                // window manager's default display.
                final Display d = ctx.getDisplay();
                if (null != d) return d;
            } catch (UnsupportedOperationException ignored) {
            }
        }
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            return wm.getDefaultDisplay();
        }
        // Reached only when the context returns no window manager.
        throw new UnsupportedOperationException("check why wm is null!");
    }

    public static void getVisibleWindowSize(Context ctx, Point outPoint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager;
            if (ctx instanceof android.app.Activity) {
                windowManager = ((android.app.Activity) ctx).getWindowManager();
            } else {
                windowManager = ctx.getSystemService(WindowManager.class);
            }
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            // Navigation-bar and cutout insets are taken whether or not the bars are currently
            // shown. For example, bounds of 1080x2400 with side insets 0, top 80 and bottom 120
            // give 1080x2200.
            Insets stableInset = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            int stableW, stableH;
            stableW = stableInset.left + stableInset.right;
            stableH = stableInset.top + stableInset.bottom;
            Rect WinBounds = metrics.getBounds();
            outPoint.x = WinBounds.width() - stableW;
            outPoint.y = WinBounds.height() - stableH;
        } else {
            final Display display = getDisplay(ctx);
            display.getSize(outPoint);
        }
    }

    /**
     * The result is rounded by adding 0.5 and truncating. For example, 10 dp at density 2.625 is
     * 26.25, plus 0.5 is 26.75, which gives 26.
     */
    public static int dpToPx(final float dp) {
        return (int) (scaleDp(dp) + 0.5f);
    }

    public static float scaleDp(final float dp) {
        return density == 1 ? dp : dp * density;
    }

    /**
     * For example, 100 px at density 2.625 is about 38.1, plus 0.5 is 38.6, which gives 38.
     */
    public static int pxToDp(final float px) {
        float pxDensity = density == 1 ? px : px / density;
        return (int) (pxDensity + 0.5f);
    }

    public static void initDensity(Context context) {
        // Only the first non-null context with resources sets the density. The flag is set even if
        // reading the metrics throws, and density then stays 1 for the process.
        if (null == context || densityInitialized) return;
        Resources r = context.getResources();
        if (null != r) {
            try {
                density = r.getDisplayMetrics().density;
            } catch (Exception ignored) {
            }
            densityInitialized = true;
        }
    }

    /**
     * On Android 11 and later, an activity gets its maximum window bounds. Any other context gets
     * the Display's real size, which includes system decorations. Any Throwable is rethrown
     * unchanged and without being wrapped.
     */
    public static void getRealWindowSize(Context ctx, Point outPoint) {
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.R && ctx instanceof Activity) {
                WindowMetricsCalculatorCompat calculator = WindowMetricsCalculatorCompat.INSTANCE;
                Activity activity = (Activity) ctx;
                // maximum window bounds of the activity
                Rect bounds;
                if (sdk >= Build.VERSION_CODES.R) {
                    bounds = activity.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
                } else {
                    Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    Point point = new Point();
                    display.getRealSize(point);
                    bounds = new Rect(0, 0, point.x, point.y);
                }
                if (sdk >= Build.VERSION_CODES.R) {
                    if (sdk < Build.VERSION_CODES.R) {
                        throw new Exception("Incompatible SDK version");
                    }
                    ContextCompatHelperApi30.INSTANCE.currentWindowInsets(activity);
                } else {
                    new WindowInsetsCompat.Builder().build();
                }
                // The bounds are copied through Bounds and back into a Rect, and only width and
                // height are used. For example, (0,0,1080,2400) gives 1080x2400.
                Bounds bounds1 = new Bounds(bounds);
                Rect rect = new Rect(bounds1.getLeft(), bounds1.getTop(), bounds1.getRight(), bounds1.getBottom());
                outPoint.x = rect.width();
                outPoint.y = rect.height();
                return;
            }
            final Display display = getDisplay(ctx);
            display.getRealSize(outPoint);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no checked exception needs
        // declaring. The cast is erased at runtime, so checked exceptions pass through with their
        // original type and stack.
        throw (T) thrown;
    }

}

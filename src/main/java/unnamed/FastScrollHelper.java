/*
 * Lets a list view that implements FastScrollTouchCallback handle a touch-down on its fast
 * scroller while the scroller's track is turned off for a moment. Fields of the platform list view
 * and of its scroller are reached by reflection. The list field is looked up once per process and
 * shared by every instance. The track field is looked up again whenever the scroller object
 * changes. On ACTION_DOWN, each touch method clears the track field, calls the view's opposite
 * handler, stores that result, restores the field and returns true; if any piece is missing, it
 * returns false.
 */
package unnamed;

import android.view.MotionEvent;
import android.widget.AbsListView;

import java.lang.reflect.Field;

public final class FastScrollHelper {
    public interface FastScrollTouchCallback {
        boolean onTouchEvent(MotionEvent ev);
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    /**
     * Set before the lookup runs, so the lookup is attempted only once per process, even when it
     * fails.
     */
    public static boolean initialized;
    public static Field fastScrollerField;

    public final AbsListView view;
    public Object fastScroller;
    public Field trackField;
    public boolean touchHandled;
    public boolean trackHandled;

    public FastScrollHelper(AbsListView view) {
        this.view = view;

        if (!initialized) {
            initialized = true;

            try {
                try {
                    fastScrollerField = AbsListView.class.getDeclaredField("mFastScroller"); // NoSuchFieldException
                    fastScrollerField.setAccessible(true);  // SecurityException
                } catch (NoSuchFieldException e) {
                    // Falls back to the other field name. On Android 10 or later this is tried
                    // only when the exemption flag is set; otherwise fastScrollerField stays null
                    // and the helper does nothing.
                    try {
                        if (RomDetector.isAndroid10OrLater()) {
                            DarkApiHelper.ensureInit();
                            if (DarkApiHelper.exemptionFlag.get()) {

                                fastScrollerField = AbsListView.class.getDeclaredField("mFastScroll");
                            } else {
                                fastScrollerField = null;
                            }
                        } else {
                            fastScrollerField = AbsListView.class.getDeclaredField("mFastScroll");
                        }
                        if (fastScrollerField != null) {
                            fastScrollerField.setAccessible(true);
                        }
                    } catch (NoSuchFieldException nse) {
                        fastScrollerField = null;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public final boolean onTouchEvent(MotionEvent event) {
        // Returns false, leaving normal handling in place, unless fast scroll is on, the field was
        // found and the event is a touch-down.
        if (!view.isFastScrollEnabled()) {
            return false;
        }
        if ((fastScrollerField == null) || (event == null)) {
            return false;
        }
        int masked_action = event.getActionMasked();

        if (masked_action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Object fc = getFastScroller();

        if (fc == null) {
            return false;
        }
        // A null value means there is no track field, the flag was already false, or reflection
        // failed, so nothing is intercepted.
        final Object track_value = takeTrackValue(fc);

        if (track_value == null) {
            return false;
        }
        // The view must implement FastScrollTouchCallback or this cast throws; its intercept
        // result is kept in touchHandled.
        touchHandled = ((FastScrollTouchCallback)view).onInterceptTouchEvent(event);

        if (trackField != null) {
            try {   // restore the field
                trackField.set(fc, track_value);
            } catch (Exception ignore) {
            }
        }
        // Returns true whatever the view returned; the view's own answer is only in touchHandled.
        return true;
    }

    /**
     * Reads the scroller's track field and clears it, returning the old value so the caller can
     * restore it. A false flag returns null and leaves the field as it was, and any reflection
     * error also returns null.
     */
    public final Object takeTrackValue(Object fc) {
        Object track_value = null;

        if (trackField != null) {
            try {
                track_value = trackField.get(fc);   // Drawable or Boolean

                if (track_value instanceof Boolean) {
                    if (!(boolean)track_value) {
                        track_value = null;
                    } else {
                        trackField.set(fc, Boolean.FALSE);  // clear the flag
                    }
                } else {
                    trackField.set(fc, null);   // clear the drawable
                }
            } catch (Exception e) {
                track_value = null;
            }
        }
        return track_value;
    }

    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!view.isFastScrollEnabled()) {
            return false;
        }
        if ((fastScrollerField == null) || (event == null)) {
            return false;
        }
        int masked_action = event.getActionMasked();

        if (masked_action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Object fc = getFastScroller();

        if (fc == null) {
            return false;
        }
        final Object track_value = takeTrackValue(fc);

        if (track_value == null) {
            return false;
        }
        // Mirrors onTouchEvent, but calls the view's touch handler and keeps its result in
        // trackHandled.
        trackHandled = ((FastScrollTouchCallback)view).onTouchEvent(event);

        if (trackField != null) {
            try {   // restore the field
                trackField.set(fc, track_value);
            } catch (Exception ignore) {
            }
        }
        return true;
    }

    /**
     * Reads the current scroller from the list on each call; a read error counts as null. The
     * track field is looked up again only when that object differs from the cached one, trying the
     * drawable field first and then the boolean field.
     */
    public final Object getFastScroller() {
        Object fc;

        try {
            fc = fastScrollerField.get(view);
        } catch (Exception e) {
            fc = null;
        }
        if (fastScroller != fc) {
            fastScroller = fc;

            if (fc != null) {
                try {
                    trackField = fc.getClass().getDeclaredField("mTrackDrawable");
                    trackField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    try {
                        trackField = fc.getClass().getDeclaredField("mHasTrackImage");
                        trackField.setAccessible(true);
                    } catch (NoSuchFieldException nse) {
                        trackField = null;
                    }
                }
            } else {
                trackField = null;
            }
        }
        return fc;
    }
}

/*
 * Typed view lookup in which findViewById yields null for a null root or an id with no match, and
 * requireViewById turns that null into a NullPointerException.
 */
package unnamed;

import android.view.View;

public final class ViewFinder {
    public static <E extends View> E requireViewById(View view, int id) {
        View view1 = findViewById(view, id);
        if (view1 == null) {
            throw new NullPointerException();
        } else {
            // The cast is unchecked, so a wrong view type fails only where the caller uses the
            // result.
            return (E) view1;
        }
    }

    public static <E extends View> E findViewById(View view, int id) {
        return view != null ? view.findViewById(id) : null;
    }
}

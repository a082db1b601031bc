/*
 * Callback applied to one preference, with its order and depth as the other two arguments. It can
 * sync the enabled state, gives keyless categories a key built from depth and order, and limits
 * how many children a category shows expanded. For nested screens it sets an intent that reopens
 * the activity's class with the screen key as an extra.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

public final class PreferenceTreeUpdater extends LambdaBase implements TriFunction {

    public final boolean updateEnabled;
    public final boolean enabled;
    public final int maxOrder;
    public final FragmentActivity activity;

    public PreferenceTreeUpdater(boolean updateEnabled, boolean enabled, int maxOrder, FragmentActivity activity) {
        super(3);
        this.updateEnabled = updateEnabled;
        this.enabled = enabled;
        this.maxOrder = maxOrder;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3) {
        // o1 must be a Preference and o2 and o3 must be Numbers, or the casts throw
        // ClassCastException.
        final int order = ((Number) o2).intValue();
        final int depth = ((Number) o3).intValue();

        // Update preference tree
        final Preference pref = (Preference) o1;
        if (updateEnabled && pref.isEnabled() != enabled) {
            pref.setEnabled(enabled);
        }

        if (pref instanceof PreferenceCategory) {
            final PreferenceCategory cat = (PreferenceCategory) pref;

            // Make it stateful
            if (!cat.hasKey()) {
                // E.g. depth 1 and order 2 give _pref_cat_1_2_.
                cat.setKey("_pref_cat_" + depth + '_' + order + '_');
            }

            // Limit the children expanded initially
            int visibleCount = 0;
            for (int i = 0, count = cat.getPreferenceCount(); i < count; ++i) {
                if (cat.getPreference(i).isVisible()) {
                    ++visibleCount;
                }
            }
            // With maxOrder 3 and 5 visible children, 4 > 3, so three show expanded; with 4
            // visible, 3 is not greater and nothing changes.
            if (visibleCount - 1 > maxOrder) {
                cat.setInitialExpandedChildrenCount(maxOrder);
            }

        }

        // Let nested screens open in the same activity class
        if (depth != 0 && pref instanceof PreferenceScreen) {
            final PreferenceScreen screen = (PreferenceScreen) pref;

            /* Support nested PreferenceScreen, passing its key as extra. */
            if (screen.getIntent() == null) {
                final String key = screen.getKey();
                if (!(key == null || key.length() == 0)) {
                    Intent i = new Intent(activity, activity.getClass());
                    i.putExtra(PreferenceTreeWalker.stateKey, key);
                    screen.setIntent(i);
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}

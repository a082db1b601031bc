package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.lorsaza.gphone.aSpotCat.R;

/**
 * Ties a settings window to the preference fragment that it hosts in R.id.pref_container.
 */
public abstract class PrefControllerBase {

    /** A window that hosts a preference fragment through its controller. */
    public interface Host {
        PrefControllerBase getController();
    }

    /**
     * Shows the preference screen of its host's controller: the whole screen, or the nested screen
     * whose key the window was started with (see PreferenceTreeUpdater). A controller that listens
     * to the preferences is told of their changes while the fragment is resumed.
     */
    public static class PrefFragment extends PreferenceDialogHost {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            final FragmentActivity activity = requireActivity();
            setPreferencesFromResource(R.xml.pref_wnd, activity.getIntent().getStringExtra(PreferenceTreeWalker.stateKey));
            PreferenceTreeWalker.walkPreferences(new PreferenceTreeUpdater(false, true, Integer.MAX_VALUE, activity),
                    getPreferenceScreen(), 0);
            ((Host) activity).getController().bindPreferences(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            final PrefControllerBase controller = ((Host) requireActivity()).getController();
            if (controller instanceof SharedPreferences.OnSharedPreferenceChangeListener) {
                getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(
                        (SharedPreferences.OnSharedPreferenceChangeListener) controller);
            }
        }

        @Override
        public void onPause() {
            final PrefControllerBase controller = ((Host) requireActivity()).getController();
            if (controller instanceof SharedPreferences.OnSharedPreferenceChangeListener) {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(
                        (SharedPreferences.OnSharedPreferenceChangeListener) controller);
            }
            super.onPause();
        }
    }

    public final FragmentActivity activity;
    public final int containerId = R.id.pref_container;

    public PrefControllerBase(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Joins the preferences of the fragment's screen to what they open. */
    public abstract void bindPreferences(PreferenceFragmentCompat fragment);

    public Fragment createFragment() {
        return new PrefFragment();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public FragmentActivity requireActivity() {
        return activity;
    }
}

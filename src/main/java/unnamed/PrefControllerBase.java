package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;

/**
 * Ties a settings window to the preference fragment that it hosts in R.id.pref_container.
 */
public abstract class PrefControllerBase {

    /** A window that hosts a preference fragment through its controller. */
    public interface Host {
        PrefControllerBase getController();
    }

    /** Shows the preference screen of its host's controller. */
    public static class PrefFragment extends PreferenceDialogHost {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_wnd, rootKey);
        }
    }

    public final FragmentActivity activity;
    public final int containerId = R.id.pref_container;

    public PrefControllerBase(FragmentActivity activity) {
        this.activity = activity;
    }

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

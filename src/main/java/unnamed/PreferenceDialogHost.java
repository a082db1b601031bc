/*
 * Shows preference dialogs from a static table that maps a Preference class to the Fragment class
 * to show. It falls back to PreferenceFragmentCompat's own handling when no entry matches or when
 * a dialog is already shown under the shared tag.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.HashMap;

public abstract class PreferenceDialogHost extends PreferenceFragmentCompat {

    private static final String DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG";
    /**
     * Looked up by the preference's exact runtime class, so a subclass of a registered class falls
     * back to super.
     */
    public static final HashMap<Class<? extends Preference>, Class<? extends Fragment>> dialogFragmentMap = new HashMap<>();

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        if (getParentFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) == null) {
            if (dialogFragmentMap.containsKey(preference.getClass())) {
                try {
                    // Needs a public no-argument constructor. Any exception here is swallowed, and
                    // the method still returns without showing anything or calling super.
                    Fragment fragment = dialogFragmentMap.get(preference.getClass()).newInstance();
                    Bundle b = new Bundle(1);
                    b.putString("key", preference.getKey());
                    fragment.setArguments(b);
                    // The new fragment gets the preference key under "key" and this fragment as
                    // its target with request code 0.
                    fragment.setTargetFragment(this, 0);
                    FragmentManager fragmentManager = getParentFragmentManager();
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).show(fragmentManager, DIALOG_FRAGMENT_TAG);
                    } else {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.add(fragment, DIALOG_FRAGMENT_TAG);
                        ft.commit();
                    }
                } catch (Exception ignored) {
                }

                return;
            }
        }

        super.onDisplayPreferenceDialog(preference);
    }
}

/*
 * Message dialog fragment that picks its alert style from the system-colors preference before it
 * is created.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

public final class ConsumeDialogFragment extends MessageDialogFragment2 {
    /**
     * super.onCreate is not called directly; applyTheme receives the saved state instead.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no attached activity the preference cannot be read, so the default style is used.
        boolean sys_colors = (activity != null) && PrefWnd.isSysColorsEnabled(activity);

        applyTheme((sys_colors ? R.style.MyAlertDialogStyle_Sys : R.style.MyAlertDialogStyle),
                savedInstanceState);
    }
}

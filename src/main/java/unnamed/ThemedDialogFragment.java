/*
 * Dialog fragment base that picks the dialog style in onCreate and passes it, along with the saved
 * state, to applyTheme.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

public abstract class ThemedDialogFragment extends BaseDialogFragment2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int theme = R.style.MyDialogStyle;
        FragmentActivity activity = getActivity();
        // Before the fragment is attached, getActivity is null and the default style is used.
        if (activity != null && PrefWnd.isSysColorsEnabled(activity)) {
            theme = R.style.MyDialogStyle_Sys;
        }
        applyTheme(theme, savedInstanceState);
    }
}

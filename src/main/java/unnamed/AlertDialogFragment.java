package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

public final class AlertDialogFragment extends MessageDialogFragment {
    /**
     * super.onCreate is not called here; applyTheme receives the chosen style and the saved
     * state. With no activity attached, the default style is used.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        int style;
        if (null != activity && PrefWnd.isSysColorsEnabled(activity)) {
            style = R.style.MyAlertDialogStyle_Sys;
        } else {
            style = R.style.MyAlertDialogStyle;
        }
        applyTheme(style, savedInstanceState);
    }
}

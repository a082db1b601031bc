package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet shown over a window; autoShown marks a sheet that the app opened by itself.
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {

    public boolean autoShown;

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** Creates the sheet with the given theme. */
    public void createWithTheme(int theme, Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, theme);
        super.onCreate(savedInstanceState);
    }
}

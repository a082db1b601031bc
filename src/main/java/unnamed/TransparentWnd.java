package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * A window drawn over the one below it; AppHelper.getThemeResId gives it the
 * Theme.MyTransparentWnd themes.
 */
public class TransparentWnd extends FragmentActivity {
}

package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat window base: keeps whether the window is between onResume and onPause, which
 * BaseActivity.isActivityResumed reads.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    public boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }
}

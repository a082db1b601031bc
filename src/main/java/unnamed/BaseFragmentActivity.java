package unnamed;

/**
 * The AppCompat window base (with the in-app update prompt): keeps whether the window is between onResume and onPause, which
 * BaseActivity.isActivityResumed reads.
 */
public abstract class BaseFragmentActivity extends AppUpdateActivity {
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

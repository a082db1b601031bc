package unnamed;

/**
 * Once crash reporting is set up, crashes that the app sees are handed to it.
 */
public final class StartupListener extends BaseApplication.AppListener {

    @Override
    public void onCrash(Thread thread, Throwable throwable) {
        BaseApplication.getInstance().logThrowable(throwable);
    }

    @Override
    public void onUncaught(Thread thread, Throwable throwable) {
        BaseApplication.getInstance().logThrowable(throwable);
    }
}

/*
 * For action 0, hands a copy of itself with action 1 to a new single-thread executor. For any
 * other action, it writes the app's profile with ProfileInstaller.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {
    final public int action;
    final public Context context;

    public ProfileInstallTask(Context ctx, int a) {
        action = a;
        context = ctx;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // A core size of 0 with an unbounded queue still starts one thread for the queued
                // task. That thread ends once idle, since the keep-alive is 0.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>());

                executor.execute(new ProfileInstallTask(context, 1));
                break;
            default:
                ProfileInstaller.writeProfile(context);
                break;
        }
    }
}

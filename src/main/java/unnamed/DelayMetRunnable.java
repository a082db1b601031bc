/*
 * Runs one queued step for a DelayMetCommandHandler, chosen by the int code given at construction.
 * Codes 0, 1 and 2 all call the handler's static 鸂 method. Any other code starts the handler's
 * work, and only when its 齹 field is 0. It sets 齹 to 1 and then either registers a timed WorkTimer
 * callback for the handler's work id or, when 黂 answers false, calls the handler's 曫.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.DefaultRunnableScheduler;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.WorkTimer;

import java.util.Objects;

public final class DelayMetRunnable implements Runnable {
    public final int action;
    public final DelayMetCommandHandler handler;

    public DelayMetRunnable(DelayMetCommandHandler delayMetCommandHandler, int i) {
        this.action = i;
        this.handler = delayMetCommandHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 2 behave the same here; any other value, negatives included, takes the start
        // path.
        switch (this.action) {
            case 0:
            case 1:
            case 2:
                DelayMetCommandHandler.鸂(this.handler);
                return;
            default:
                DelayMetCommandHandler delayMetCommandHandler = this.handler;
                int i = delayMetCommandHandler.齹;
                WorkGenerationalId workGenerationalId = delayMetCommandHandler.ఢ;
                // Because 齹 is set to 1 just below, a repeated run of this branch returns here
                // without starting anything again.
                if (i != 0) {
                    Logger logger = Logger.get();
                    Objects.toString(workGenerationalId);
                    logger.getClass();
                    return;
                }
                delayMetCommandHandler.齹 = 1;
                Logger logger2 = Logger.get();
                Objects.toString(workGenerationalId);
                logger2.getClass();
                // 黂 gets the handler's 譹 and a null second argument. Only a true result leads to
                // the WorkTimer registration; false falls through to the handler's 曫.
                if (delayMetCommandHandler.鱎.鱎.黂(delayMetCommandHandler.譹, null)) {
                    WorkTimer workTimer = delayMetCommandHandler.鱎.ఢ;
                    // Holding the WorkTimer's 曫 lock keeps the call to 粧 and both map updates
                    // together. The callback is posted with a delay of 600000 ms, which is ten
                    // minutes.
                    synchronized (workTimer.曫) {
                        Logger logger3 = Logger.get();
                        Objects.toString(workGenerationalId);
                        logger3.getClass();
                        workTimer.粧(workGenerationalId);
                        WorkTimer.WorkTimerRunnable workTimerRunnable = new WorkTimer.WorkTimerRunnable(workTimer, workGenerationalId);
                        workTimer.囍.put(workGenerationalId, workTimerRunnable);
                        workTimer.鸂.put(workGenerationalId, delayMetCommandHandler);
                        ((DefaultRunnableScheduler) workTimer.粧).粧.postDelayed(workTimerRunnable, 600000L);
                    }
                    return;
                }
                delayMetCommandHandler.曫();
                return;
        }
    }
}

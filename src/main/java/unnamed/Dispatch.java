/*
 * Runs Task2 callbacks in three ways: dispatchDelayed and dispatchOnUi wrap the task in a
 * zero-delay DelayedTask and launch it in the app scope, while runOnNewThread submits it to
 * Task2.EXECUTOR and attaches a CallbackListener to the resulting task. Callback declares onRun
 * and onCancel; BaseCallback makes onCancel a no-op, and Task2, Task and CallbackTask add nothing
 * more.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class Dispatch {
    public static void dispatchDelayed(Task2 task) {
        DelayedTask payload = new DelayedTask(0L, task, null);
        BaseSettings.launch(DispatcherHolder2.appScope, DispatcherHolder2.unconfinedContext, payload, 2);
    }

    public static void runOnNewThread(Task2 task) {
        Executor executor = unnamed.Task2.EXECUTOR;
        try {
            InvokeCallable fun = new InvokeCallable(task);
            FileTaskHolder taskHolder = new FileTaskHolder();
            try {
                // A rejected submit is stored as the holder's error instead of thrown, so the
                // completion listener below is still attached and sees the failure.
                executor.execute(new TaskRunnable(taskHolder, fun));
            } catch (Exception e) {
                ExecutorException errorObj = new ExecutorException(e);
                taskHolder.setError(errorObj);
            }

            unnamed.Task2 listenTask = (unnamed.Task2) taskHolder.payload;
            listenTask.addOnCompleteListener(new CallbackListener(task), unnamed.Task2.DIRECT_EXECUTOR);
        } catch (OutOfMemoryError error) {
            BaseApplication.reportError("no memory to create a thread", error);
        }
    }

    public static void dispatchOnUi(Task2 task) {
        // On the main thread the task goes through the main context; from any other thread through
        // the immediate context.
        if (ThreadUtils.isMainThread()) {
            AppScope scope = DispatcherHolder2.appScope;
            DelayedTask payload = new DelayedTask(0L, task, null);
            BaseSettings.launch(DispatcherHolder2.appScope, DispatcherHolder2.mainContext, payload, 2);
        } else {
            BaseSettings.launch(DispatcherHolder2.appScope, DispatcherHolder2.immediateContext, new DelayedTask(0L, task, null), 2);
        }
    }

    public interface Callback {
        void onRun();

        void onCancel();
    }

    /**
     * Subclasses need only implement onRun; cancellation does nothing unless overridden.
     */
    public static abstract class BaseCallback implements Callback {
        @Override
        public void onCancel() {
        }
    }

    public static abstract class Task2 extends BaseCallback {
    }

    /**
     * The names the billing handlers and the start tasks extend; they run as any Task2.
     */
    public static abstract class Task extends Task2 {
    }

    public static abstract class CallbackTask extends Task2 {
    }
}

/*
 * A Handler bound to a given Looper that replaces normal dispatch with a check of the callback's
 * type. When async is set, it also marks each message that passes through sendMessageAtTime as
 * asynchronous, so synchronization barriers in the queue do not hold it back.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.os.MessageCompat;

/**
 * Handler that can mark sent messages asynchronous and runs special callback types itself.
 */
public final class AsyncHandler extends Handler {
    public final boolean async;

    public AsyncHandler(Looper looper, boolean async) {
        super(looper);
        this.async = async;
    }

    @Override
    public final void dispatchMessage(final Message msg) {
        // Messages with no callback do nothing here, because super.dispatchMessage and
        // handleMessage are never reached.
        final Runnable callback = msg.getCallback();
        if (null != callback) {
            if (callback instanceof ValueRunnable) {
                ((ValueRunnable) callback).onResult(msg.obj);
            } else if (callback instanceof TrimTask) {
                TrimTask task = (TrimTask) callback;
                // SuspendCallbackTask instances are launched as a coroutine on the default context
                // instead of running inline. Every other TrimTask runs synchronously on this
                // handler's thread.
                if (task instanceof SuspendCallbackTask) {
                    BaseSettings.launch(DispatcherHolder.INSTANCE, DispatchersKt.defaultContext, new HandleCallbackCoroutine(task, null), 2);
                } else {
                    task.execute();
                }
            } else {
                callback.run();
            }
        }
    }

    @Override
    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (async) {
            // The post and sendMessage variants with a delay or time end up here, so setting the
            // flag in this one place covers them.
            MessageCompat.setAsynchronous(msg, true);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}

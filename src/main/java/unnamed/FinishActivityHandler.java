package unnamed;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Finishes the activity named in a message's payload by calling finishActivity on the activity
 * manager service through reflection.
 */
public final class FinishActivityHandler implements ActivityMessageHook {

    @Override
    public final void onTokenMessage(Message msg) {
        try {
            Object transaction = msg.obj;
            // This message type keeps the binder in a field named token. The others keep it in
            // arg1.
            Field f = transaction.getClass().getDeclaredField("token");
            f.setAccessible(true);
            // Any failure, including a missing field or the wrong type, is swallowed, so the hook
            // never throws.
            finishActivity((IBinder) f.get(transaction));
        } catch (Throwable t) {
            // ignore
        }
    }

    @Override
    public final void onPrimaryMessage(Message msg) {
        finishFromArg1(msg);
    }

    @Override
    public final void onSecondaryMessage(Message msg) {
        finishFromArg1(msg);
    }

    @Override
    public final void onTertiaryMessage(Message msg) {
        finishFromArg1(msg);
    }

    public final void finishFromArg1(Message msg) {
        try {
            Object transaction = msg.obj;
            Field f = transaction.getClass().getDeclaredField("arg1");
            f.setAccessible(true);
            finishActivity((IBinder) f.get(transaction));
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Needs getService and a four-argument finishActivity to exist. Otherwise the reflection error
     * goes to the caller.
     */
    public final void finishActivity(IBinder binder)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object mgr = ActivityManager.class.getDeclaredMethod("getService")
                .invoke(null);
        Class<?> cls = mgr.getClass();

        Method finish = cls.getDeclaredMethod("finishActivity",
                IBinder.class, int.class, Intent.class, int.class);
        finish.setAccessible(true);
        // Passes result code 0, no result data and 0 for the last argument.
        finish.invoke(mgr, binder, 0, null, 0);
    }

    public static final String describe(Continuation2 completion) {
        String description;

        // A DispatchedWrapper uses its own toString. Anything else gets "text@hex id", and falls
        // back to the class name if toString throws.
        if (completion instanceof DispatchedWrapper) {
            description = completion.toString();
        } else {
            Object result;
            try {
                result = completion + "@" + hexIdentity(completion);
            } catch (Throwable e) {
                result = new Result.Failure(e);
            }

            description = (String) (Result.exceptionOrNull(result) != null
                    ? completion.getClass().getName() + "@" + hexIdentity(completion)
                    : result);
        }

        return description;
    }

    /**
     * identityHashCode ignores any overridden hashCode.
     */
    public static final String hexIdentity(Object target) {
        return Integer.toHexString(System.identityHashCode(target));
    }
}

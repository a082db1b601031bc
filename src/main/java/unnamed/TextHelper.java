/*
 * Static string and arithmetic helpers, two iterator factories that turn any construction failure
 * into ServiceConfigurationError, and empty or pass-through implementations of three Firebase and
 * transport callback interfaces.
 */
package unnamed;

import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.lorsaza.gphone.base.coroutines.blCoroutineExceptionHandler;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.internal.ads.zzcat;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.List;
import java.util.ServiceConfigurationError;

/** @noinspection unused*/
public final class TextHelper implements Deferred.DeferredHandler, ComponentRegistrarProcessor, TransportScheduleCallback {
    public static String concat(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    /**
     * Appends first and second to builder and returns the whole text.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat3(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    public static float lerpScaled(float ratio, float start, float scale, float base) {
        // Maps ratio linearly: ratio 0.5, start 0.25, scale 4 and base 1 give (0.5 - 0.25) * 4 + 1
        // = 2.
        return (ratio - start) * scale + base;
    }

    public static void failWithClass(int idx, int size, Class<?> cls) {
        // throw null always throws NullPointerException, so this never returns, whatever the
        // arguments.
        throw null;
    }

    public static String concatWithInts(String prefix, int first, String middle, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static int decrementNonZero(int value) {
        // Zero throws NullPointerException through throw null; any other value comes back one
        // lower, e.g. 5 gives 4, and Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
        if (value == 0) {
            throw null;
        }
        return --value;
    }

    public static void noOp() {
    }

    public static java.util.Iterator createRegistrarIterator() {
        try {
            // Any Throwable while building the one-element list, including one from the
            // DefaultRegistrar constructor, is rethrown as ServiceConfigurationError with the
            // original as its cause.
            return java.util.Arrays.asList(new DefaultRegistrar()).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static void requireNonNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }

    public static java.util.Iterator createHandlerIterator() {
        try {
            ExceptionHandler handler = new blCoroutineExceptionHandler();
            // The iterator yields blCoroutineExceptionHandler before FallbackExceptionHandler; a
            // failure creating either one is wrapped as in createRegistrarIterator.
            return java.util.Arrays.asList(handler, new FallbackExceptionHandler()).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        // Multiplies before the integer division, so 7, 3, 2, 1 give 21 / 2 = 10, then 11; a zero
        // divisor throws ArithmeticException and a large product can overflow int.
        return value * scale / divisor + offset;
    }

    public static RemoteException createRemoteException(int level) {
        // Hands level to zzcat.鑱 and returns the exception without throwing it, leaving the throw
        // to the caller.
        zzcat.鑱(level);
        return new RemoteException();
    }

    public static String concatFragment(String prefix, Fragment fragment, String middle) {
        return new StringBuilder(prefix).append(fragment).append(middle).toString();
    }

    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static void throwBounds(Object index, int size, int offset, int step) {
        // Like failWithClass, this always throws NullPointerException.
        throw null;
    }

    public static String appendRecyclerInfo(androidx.recyclerview.widget.RecyclerView rv, StringBuilder builder) {
        // Appends a leading space, then the view, adapter, layout manager and context in their
        // string forms, and returns the builder's whole text, including anything it already held.
        builder.append(" " + rv + ", adapter:" + rv.getAdapter() + ", layout:" + rv.getLayoutManager() + ", context:" + rv.getContext());
        return builder.toString();
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static StringBuilder buildConcat(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static String concatStrings(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    /**
     * handle and onSchedule do nothing; processRegistrar returns the registrar's component list
     * unchanged.
     */
    @Override
    public void handle(Provider component) {
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public void onSchedule(Exception e) {
    }
}

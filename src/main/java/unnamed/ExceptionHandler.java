/*
 * A context element that is given a ContextChain and a Throwable to handle;
 * ExceptionHandlerKey.INSTANCE serves as its key object.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends ContextChain.Element {

    void handleException(ContextChain ctx, Throwable ex) throws IllegalAccessException, InvocationTargetException;

    public static final class ExceptionHandlerKey implements ContextChain.Key<ExceptionHandler> {
        public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();
    }
}

package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * A context element keyed by the ExceptionHandlerKey singleton; handleException may throw
 * reflective access exceptions.
 */
public interface ExceptionHandler extends ExecutionContext.ContextElement {

    void handleException(ExecutionContext ctx, Throwable ex) throws IllegalAccessException, InvocationTargetException;

    public static final class ExceptionHandlerKey implements ExecutionContext.ContextKey<ExceptionHandler> {
        public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();
    }
}

package com.lorsaza.gphone.base.coroutines;

import unnamed.AbstractContextElement;
import unnamed.ContextChain;
import unnamed.ExceptionHandler;

/**
 * The app's handler for exceptions that no coroutine took care of: they go to the uncaught
 * exception handler of the thread, where the app's crash handling sees them.
 */
public final class blCoroutineExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    public blCoroutineExceptionHandler() {
        super(ExceptionHandler.ExceptionHandlerKey.INSTANCE);
    }

    @Override
    public void handleException(ContextChain ctx, Throwable ex) {
        final Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
    }
}

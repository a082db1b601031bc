/*
 * Builds the shared coroutine contexts. Each one joins a dispatcher, one common exception handler
 * and a name: blDefault, blIo and blUnconfined use CoroutineDispatchers first, third and second,
 * while blMain and blMainNow use MainDispatcher and its immediate variant.
 */
package unnamed;

import com.lorsaza.gphone.base.coroutines.blCoroutineExceptionHandler;

public final class DispatchersKt {
    /**
     * All five contexts share this one handler instance.
     */
    public static final blCoroutineExceptionHandler exceptionHandler = new blCoroutineExceptionHandler();
    public static final ContextChain defaultContext = CoroutineDispatchers.first.plus(exceptionHandler).plus(new NamedCoroutineContext("blDefault"));
    public static final ContextChain ioContext = CoroutineDispatchers.third.plus(exceptionHandler).plus(new NamedCoroutineContext("blIo"));
    public static final ContextChain mainContext;
    public static final ContextChain mainImmediateContext;
    public static final ContextChain unconfinedContext;

    static {
        MainDispatcher dispatcher = MainDispatcher.INSTANCE;
        mainContext = dispatcher.plus(exceptionHandler).plus(new NamedCoroutineContext("blMain"));
        mainImmediateContext = dispatcher.getImmediate().plus(exceptionHandler).plus(new NamedCoroutineContext("blMainNow"));
        unconfinedContext = CoroutineDispatchers.second.plus(exceptionHandler).plus(new NamedCoroutineContext("blUnconfined"));
    }
}

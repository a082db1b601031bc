package unnamed;

import java.util.ArrayList;

/**
 * Installs the thread values of the ValueSink elements of a context while a coroutine runs on a
 * thread, and puts the old values back afterwards.
 */
public final class ThreadContextKt {
    /**
     * Returned when the context has no ValueSink: there is nothing to restore.
     */
    public static final Object NO_VALUE = new Object() {
        @Override
        public String toString() {
            return "NO_THREAD_ELEMENTS";
        }
    };

    /**
     * Returns what restoreThreadContext needs to undo the change.
     */
    public static Object updateThreadContext(ContextChain context, Object countOrElement) {
        final ArrayList<Object> saved = new ArrayList<>();
        context.fold(saved, (CoroutineBody<ArrayList<Object>, ContextChain.Element, ArrayList<Object>>) (list, element) -> {
            if (element instanceof ValueSink) {
                list.add(element);
                list.add(((ValueSink<?>) element).describeContext(context));
            }
            return list;
        });
        return saved.isEmpty() ? NO_VALUE : saved.toArray();
    }

    public static void restoreThreadContext(ContextChain context, Object oldState) {
        if (oldState == NO_VALUE || !(oldState instanceof Object[])) {
            return;
        }
        final Object[] saved = (Object[]) oldState;
        // restored in reverse order of installation
        for (int i = saved.length - 2; i >= 0; i -= 2) {
            ((ValueSink<?>) saved[i]).accept(saved[i + 1]);
        }
    }
}

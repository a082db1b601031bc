/*
 * A two-argument suspend body that writes a SettingsStore's serialized content to its storage.
 * invoke builds a fresh copy bound to the given completion and runs it at once with UnitValue.
 */
package unnamed;

/**
 * Writes a settings store's serialized content to its file, in the background.
 */
public final class PrefsFlushAction extends SuspendLambda implements CoroutineBody {
    public int label;
    public final String content;
    public final SettingsStore store;

    public PrefsFlushAction(int label, String content, SettingsStore store, Continuation2<? super PrefsFlushAction> completion) {
        super(2, (Continuation2) completion);
        this.label = label;
        this.content = content;
        this.store = store;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PrefsFlushAction) (Object) create(scope, (Continuation2<?>) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2<UnitValue> create(Object obj, Continuation2<?> completion) {
        // Copies label, content and store, so the new instance writes the same text.
        return (Continuation2<UnitValue>) (Continuation2) new PrefsFlushAction(label, content, store, (Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed result carries a failure, before anything is written.
        ResultKt.throwOnFailure(result);
        // Holding the storage's lock keeps this write from interleaving with other code that locks
        // the same storage object.
        synchronized (store.storage) {
            JsonStore.writeString(store.storage, content);
        }
        return UnitValue.INSTANCE;
    }
}

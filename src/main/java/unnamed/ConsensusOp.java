package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Decides one outcome once. Every later decide call gets the same stored decision.
 */
public abstract class ConsensusOp<T> extends AtomicDescriptor {
        // Updates _consensus, which it finds by name
        public static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(ConsensusOp.class, Object.class, "_consensus");
        private volatile Object _consensus = BaseSettings.NO_DECISION;

        public abstract void complete(T t, Object obj);

        public abstract FileTaskHolder prepare(Object obj);

        @Override
        public final Object decide(Object affected) {
            Object result = updater.get(this);
            if (result == BaseSettings.NO_DECISION) {
                // prepare may run on several threads at once, but only the first successful CAS
                // stores its result.
                FileTaskHolder decision = prepare(affected);
                result = updater.get(this);
                if (result == BaseSettings.NO_DECISION) {
                    boolean success;
                    // Stops as soon as the CAS succeeds or another thread has decided.
                    while (true) {
                        if (updater.compareAndSet(this, BaseSettings.NO_DECISION, decision)) {
                            success = true;
                            break;
                        } else if (updater.get(this) != BaseSettings.NO_DECISION) {
                            success = false;
                            break;
                        }
                    }
                    if (success) {
                        result = decision;
                    } else {
                        result = updater.get(this);
                    }
                }
            }
            // complete always gets the stored decision, which may come from another caller's
            // prepare.
            complete((T) affected, result);
            return result;
        }
    }

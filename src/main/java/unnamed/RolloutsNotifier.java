/*
 * Runnable that delivers one RolloutsState to one subscriber when an executor runs it. Both kind
 * branches make the same call, so kind does not change what run does.
 */
package unnamed;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsNotifier implements Runnable {
    public final int kind;
    public final RolloutsState state;
    public final RolloutsStateSubscriber subscriber;

    public RolloutsNotifier(RolloutsStateSubscriber subscriber,
                            RolloutsState state, int kind) {
        this.kind = kind;

        this.subscriber = subscriber;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                    this.subscriber.onRolloutsStateChanged(this.state);
                return;
            default:
                    this.subscriber.onRolloutsStateChanged(this.state);
                    return;
        }
    }
}

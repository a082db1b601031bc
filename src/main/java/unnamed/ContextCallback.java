/*
 * Task that, when run, asks its SignatureCache owner to get the signature for the captured
 * context.
 */
package unnamed;

import android.content.Context;

public final class ContextCallback extends Dispatch.Task2 {
    public final SignatureCache owner;
    public final Context context;

    public ContextCallback(final SignatureCache owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onRun() {
        owner.getSignature(context);
    }
}

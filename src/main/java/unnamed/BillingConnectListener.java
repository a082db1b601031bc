package unnamed;

import androidx.annotation.NonNull;

import com.lorsaza.gphone.playbilling.BillingManager;

/**
 * Starts the billing client's connection for a BillingManager and reports the outcome back to it.
 * A successful start hands the setup result to the manager's onConnectionFinished. A thrown start
 * or a cancelled task instead clears the manager's connecting flags, builds an error result,
 * passes it to handleResult and flushPendingTasks, and logs when the application is initialised.
 * This class writes the manager's connecting, connectionOk and connectStartTime fields directly,
 * so it shares that state with the manager.
 */
public final class BillingConnectListener extends Dispatch.Task2 {
    public final BillingManager billingManager;

    public BillingConnectListener(@NonNull BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onRun() {
        final BillingManager b = this.billingManager;
        try {
            b.billingClient.startConnection(new BillingSetupListener() {
                @Override
                public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
                    b.onConnectionFinished(result, true);
                }
            });
        } catch (Throwable e) {
            // The connection never started, so both flags are cleared before the error result is
            // built and handed on.
            b.connecting = false;
            b.connectionOk = false;
            com.android.billingclient.api.BillingResult billingResult = BillingManager.createErrorResult(b, e);
            b.handleResult(billingResult, 1);
            if (BaseApplication.isInitialized()) {
                BaseApplication.getInstance().logMessage("IAB: start connection error, " + e);
            }
            // Queued work is given the error result at once rather than left waiting on a
            // connection that will not arrive.
            b.flushPendingTasks(billingResult);
        } finally {
            // Reset on both paths right after startConnection returns, not when the setup callback
            // fires.
            b.connectStartTime = 0L;
        }
    }

    @Override
    public final void onCancel() {
        final BillingManager b = this.billingManager;
        b.connecting = false;
        // connectionOk follows the client's own readiness rather than being forced false, so a
        // client that is already connected stays usable.
        b.connectionOk = b.billingClient.isReady();
        com.android.billingclient.api.BillingResult billingResult = b.createResult(6, "call startConnection() task has been cancelled!");
        b.handleResult(billingResult, 1);
        if (BaseApplication.isInitialized()) {
            BaseApplication.getInstance().logMessage("IAB: start connection error, " + billingResult.囍);
        }
        // As in the failure path of onRun, pending tasks receive the cancellation result.
        b.flushPendingTasks(billingResult);
    }
}

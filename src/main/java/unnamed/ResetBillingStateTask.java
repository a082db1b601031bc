/*
 * Clears the owner's billing retry state, then logs a fixed result and hands that same result to
 * the owner.
 */
package unnamed;

public final class ResetBillingStateTask implements Runnable {
    public final com.android.billingclient.api.cn owner;

    public ResetBillingStateTask(com.android.billingclient.api.cn owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final var billing = this.owner;
        // The retry count and resume token are reset before anything is reported, so handleResult
        // sees the cleared state.
        billing.state.retryCount = 0;
        billing.state.resumeToken = null;
        final com.android.billingclient.api.BillingResult billingResult = com.android.billingclient.api.dsg.驄;
        billing.state.logger.logBillingEvent(AppHelper.buildBillingResponse(24, 6, billingResult));
        billing.handleResult(billingResult);
    }
}

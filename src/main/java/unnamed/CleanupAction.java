/*
 * A task that, when run, makes the shared PurchaseStore instance load its orders.
 */
package unnamed;

public final class CleanupAction extends Dispatch.Task2 {
    @Override
    public final void onRun() {
        PurchaseStore.InstanceHolder.instance.loadOrders();
    }
}

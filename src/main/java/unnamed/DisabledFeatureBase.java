/*
 * Dialog base whose final isDismissable always returns false, so no subclass can change it.
 */
package unnamed;

public class DisabledFeatureBase extends BaseDialog {
    @Override
    public final boolean isDismissable() {
        return false;
    }
}

/*
 * Ad configuration with a fixed ad unit id; it passes null to the base.
 */
package unnamed;

public final class AdUnitConfig extends AdConfigBase {
    @Override
    public String getAdUnitId() {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    protected AdUnitConfig() {
        super(null);
    }
}

/*
 * Declares nothing but a shared instance and an empty public constructor.
 */
package unnamed;

public final class DefaultInstanceHolder extends BaseObject {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
    public DefaultInstanceHolder() {
    }
}

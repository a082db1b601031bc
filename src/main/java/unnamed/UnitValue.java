/*
 * Singleton unit value, created at class load, whose toString prints kotlin.Unit.
 */
package unnamed;

public final class UnitValue {
    public static final UnitValue INSTANCE;

    public UnitValue() {

    }

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }

    static {
        INSTANCE = new UnitValue();
    }
}

/*
 * Holds DEFAULT_VALUE, which is set to 0 in the static initializer that runs when the class is
 * first initialized.
 */
package unnamed;

public final class ThreadLocalHolder {
    public final static int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ThreadLocal[] fillThreadLocals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            fillThreadLocals[i] = new ThreadLocal<>();
        }
    }
}

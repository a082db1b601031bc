/*
 * Holds one StringBuilder reference, fixed at construction.
 */
package unnamed;

public final class LogBuffer {
    public final StringBuilder builder;

    public LogBuffer(StringBuilder builder) {
        this.builder = builder;
    }
}

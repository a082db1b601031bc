/*
 * Holds one ResultSource2 reference in a final field.
 */
package unnamed;

public final class ResultHolder2 {
    public final ResultSource2 result;

    public ResultHolder2(final ResultSource2 result) {
        this.result = result;
    }
}

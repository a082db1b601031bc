/*
 * Single-argument function type: apply maps a P1 to an R, on top of what Callback2 declares.
 */
package unnamed;

public interface Callback<P1, R> extends Callback2<R> {

    R apply(P1 p1);

}

/*
 * Three-argument callback returning R, built on Callback2.
 */
package unnamed;

public interface TriFunction<P1, P2, P3, R> extends Callback2<R> {
    R invoke(P1 para1, P2 para2, P3 para3);
}

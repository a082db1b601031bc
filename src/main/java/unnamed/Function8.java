/*
 * Takes eight argument type parameters plus the result type R, passes only R on to Callback2, and
 * declares no methods of its own.
 */
package unnamed;

public interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> extends Callback2<R> {
}

/*
 * Ten-parameter function type built on Callback2; it declares no methods of its own.
 */
package unnamed;

public interface TenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> extends Callback2<R> {
}

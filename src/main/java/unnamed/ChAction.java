package unnamed;

/**
 * Type of a function with 11 parameters; TypeCasts reads the arity from it.
 */
public interface ChAction<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,P11, R> extends Callback2<R> {
}

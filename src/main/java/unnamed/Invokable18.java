package unnamed;

/**
 * Type of a function with 18 parameters; TypeCasts reads the arity from it.
 */
public interface Invokable18<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,P11,P12,P13,P14,P15,P16,P17,P18, R> extends Callback2<R> {
}

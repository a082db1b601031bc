package unnamed;

/**
 * Type of a function with 7 parameters; TypeCasts reads the arity from it.
 */
public interface Invokable7<P1,P2,P3,P4,P5,P6,P7, R> extends Callback2<R> {
}

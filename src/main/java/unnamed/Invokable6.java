package unnamed;

/**
 * Type of a function with 6 parameters; TypeCasts reads the arity from it.
 */
public interface Invokable6<P1,P2,P3,P4,P5,P6, R> extends Callback2<R> {
}

package unnamed;

/**
 * Two-argument function: folds over a context chain, runs suspend lambdas with (receiver,
 * completion), and matches delimiters in text.
 */
public interface CoroutineBody<P1, P2, R> extends Callback2<R> {
    R invoke(P1 p1, P2 p2);
}

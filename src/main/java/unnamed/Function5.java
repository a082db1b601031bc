package unnamed;

/**
 * Five-parameter function type with result R; it adds no members to Callback2.
 */
public interface Function5<P1, P2, P3, P4, P5, R> extends Callback2<R> {
}

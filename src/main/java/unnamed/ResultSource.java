/*
 * Joins ResultHolder and Callback2 over one result type R.
 */
package unnamed;

public interface ResultSource<R> extends ResultHolder<R>, Callback2<R> {
}

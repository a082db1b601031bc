/*
 * Single-method contract for objects that can be told to complete.
 */
package unnamed;

public interface Completable
{
    void complete();
}

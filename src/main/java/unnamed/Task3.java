/*
 * Interface extending Runnable that adds no members, so implementers supply only run.
 */
package unnamed;

public interface Task3 extends Runnable {
}

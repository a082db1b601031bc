/*
 * Abstract TaskExecutor that must also implement Closeable and CloseTarget; it adds no members.
 */
package unnamed;

import java.io.Closeable;

public abstract class ClosableBase extends TaskExecutor implements Closeable, CloseTarget {
}

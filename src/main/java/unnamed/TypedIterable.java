/*
 * Declares one method returning an Iterator over T, and nothing else.
 */
package unnamed;

import java.util.Iterator;

public interface TypedIterable<T> {
    Iterator<T> iterator();
}

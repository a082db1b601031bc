/*
 * A Callback2 that also offers a four-argument query returning an SQLiteCursor.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;

public interface CursorQuery<P1, P2, P3, P4, R> extends Callback2<R> {
    SQLiteCursor query(Object p1, Object p2, Object p3, Object p4);
}

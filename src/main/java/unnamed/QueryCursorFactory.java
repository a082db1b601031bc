/*
 * Cursor factory with two modes chosen by kind: kind 0 binds a SupportSQLiteQuery's arguments into
 * the framework query and returns a plain SQLiteCursor; any other kind hands creation to a
 * CursorQuery payload. payload must match its kind or the cast throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object payload;

    public QueryCursorFactory(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        switch (this.kind) {
            case 0: {
                SupportSQLiteQuery query1 = (SupportSQLiteQuery) this.payload;
                // Binding happens before the cursor is built so the query runs with its arguments.
                query1.bindTo(new FrameworkSQLiteProgram(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
            default: {
                CursorQuery cursorQuery = (CursorQuery) this.payload;
                return cursorQuery.query(db, masterQuery, editTable, query);
            }
        }
    }
}

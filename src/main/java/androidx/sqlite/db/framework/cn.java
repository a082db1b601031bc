/*
 * Deletes the files of a database that SQLite reports as corrupt. It first makes sure the holder 囍
 * wraps the reported SQLiteDatabase, replacing its wrapper when that is absent or wraps another
 * instance. If the database is open, it reads the list of attached databases, closes it, and then
 * deletes each listed file, or only the main path when the list could not be read. A database that
 * is already closed has only its own path deleted.
 */
package androidx.sqlite.db.framework;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.IOException;
import java.util.List;

import unnamed.PackageUtils;

public final class cn implements DatabaseErrorHandler {
    public final SupportSQLiteOpenHelper.Callback 粧;
    public final FrameworkSQLiteOpenHelper.DBRefHolder 囍;

    public cn(SupportSQLiteOpenHelper.Callback callback, FrameworkSQLiteOpenHelper.DBRefHolder dbRefHolder) {
        this.粧 = callback;
        this.囍 = dbRefHolder;
    }

    @Override
    public final void onCorruption(SQLiteDatabase sQLiteDatabase) {
        FrameworkSQLiteDatabase frameworkSQLiteDatabase = this.囍.db;
        // The existing wrapper is reused only when PackageUtils.areEqual matches its delegate to
        // the reported database.
        if (frameworkSQLiteDatabase == null || !PackageUtils.areEqual(frameworkSQLiteDatabase.delegate, sQLiteDatabase)) {
            this.囍.db = new FrameworkSQLiteDatabase(sQLiteDatabase);
        }
        if (this.囍.db.isOpen()) {
            List<Pair<String, String>> list = null;
            try {
                try {
                    // A SQLiteException here leaves list null, which sends the finally block to
                    // the single-path branch.
                    list = this.囍.db.attachedDbs;
                } catch (SQLiteException unused) {
                }
                try {
                    // keeps the IOException handler below valid
                    if (false) {
                        throw (IOException) null;
                    }
                    this.囍.db.close();
                } catch (IOException unused) {
                }
            } finally {
                // The finally block tries the deletion even if close throws something other than
                // an IOException.
                if (list != null) {
                    for (Pair<String, String> pair : list) {
                        this.粧.getClass();
                        SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(pair.second);
                    }
                } else {
                    String path = this.囍.db.getPath();
                    // A null path means no file is deleted.
                    if (path != null) {
                        this.粧.getClass();
                        SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(path);
                    }
                }
            }
        } else {
            String path2 = this.囍.db.getPath();
            if (path2 != null) {
                this.粧.getClass();
                SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(path2);
            }
        }
    }
}

/*
 * Builds each helper from a new configuration instead of the one it is handed. Only the incoming
 * name and callback carry over, and the context stored at construction replaces the incoming one.
 * The result is then passed to the framework SQLite factory.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public final class SqliteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public final Context context;

    public SqliteOpenHelperFactory(final Context ctx) {
        context = ctx;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration config) {
        // same name and callback, with the no-backup directory and data loss on recovery allowed
        final SupportSQLiteOpenHelper.Configuration.Builder newBuilder = new SupportSQLiteOpenHelper.Configuration.Builder(context);
        newBuilder.name(config.name);
        newBuilder.callback(config.callback);
        newBuilder.noBackupDirectory(true);
        newBuilder.allowDataLossOnRecovery(true);

        // A fresh framework factory is made on each call, and no helper is cached here.
        return new FrameworkSQLiteOpenHelperFactory().create(newBuilder.build());
    }
}

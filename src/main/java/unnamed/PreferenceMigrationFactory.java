/*
 * Function from a Context to the DataStore migrations to run. It gives a single SharedPreferences
 * migration of every key in the named prefs file, or the shared empty list when no name was given.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.preferences.SharedPreferencesMigrationKt;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class PreferenceMigrationFactory extends LambdaBase implements Callback {
    public final String prefsName;
    public PreferenceMigrationFactory(String migrationName) {
        super(1);
        this.prefsName = migrationName;
    }
    @Override
    public final Object apply(Object obj) {
        Context context = (Context) obj;
        String name = this.prefsName;
        List list;
        if (name != null) {
            Set keys = SharedPreferencesMigrationKt.getMIGRATE_ALL_KEYS();
            list = Collections.singletonList(SharedPreferencesMigrationKt.SharedPreferencesMigration(context, name, keys));
        } else {
            // A null prefsName means no migration is run at all.
            list = EmptyListHolder.EMPTY;
        }
        return list;
    }
}

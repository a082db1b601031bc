package unnamed;

import android.content.Context;

import androidx.datastore.migrations.SharedPreferencesMigration;
import androidx.datastore.preferences.SharedPreferencesMigrationKt;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class PreferenceMigrationFactory extends LambdaBase implements Callback {
    public final String prefsName;
    public PreferenceMigrationFactory(String migrationName) {
        super(1);
        this.prefsName = migrationName;
    }
    /**
     * Given a Context, returns a one-element list with a SharedPreferences migration for
     * prefsName. A null prefsName gives an empty list.
     */
    @Override
    public final Object apply(Object obj) {
        Context context = (Context) obj;
        String name = this.prefsName;
        List list;
        if (name != null) {
            LinkedHashSet keys = SharedPreferencesMigrationKt.粧;
            list = Collections.singletonList(new SharedPreferencesMigration<>(context, name,
                    SharedPreferencesMigrationKt.囍(keys), SharedPreferencesMigrationKt.粧()));
        } else {
            list = EmptyListHolder.INSTANCE;
        }
        return list;
    }
}

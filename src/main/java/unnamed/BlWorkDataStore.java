package unnamed;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate;
import androidx.datastore.preferences.core.Preferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Supplies the preferences DataStore for the "_blWorkData" name and records it in a shared
 * registry. The constructor builds a singleton delegate that runs on an IO dispatcher scope with
 * its own new job. It also sets up a lazy application reference and a lazy store created by
 * StoreInitializer2. getDataStore resolves the application, asks the delegate for the store bound
 * to it, and registers that store once in Registry.entries under the work data name. The static
 * delegates array holds the single property descriptor for the store accessor.
 */
public abstract class BlWorkDataStore {
    public static final Deferred2<Object>[] delegates;
    public final String workDataName;
    public final Lazy lazyDefault;
    public final PreferenceDataStoreSingletonDelegate dataStoreDelegate;
    public final Lazy lazyStore;

    static {
        Deferred2[] properties = new Deferred2[1];
        PropertyDescriptor descriptor = new PropertyDescriptor(BlWorkDataStore.class, "m_oDataStore",
                "getM_oDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        properties[0] = descriptor;
        // Exactly one descriptor is created, so the only valid index into delegates is 0.
        delegates = properties;
    }

    public BlWorkDataStore() {
        this.workDataName = "_blWorkData";
        this.lazyDefault = new Lazy<>(DefaultValue.INSTANCE);
        // A fresh job is added to the IO dispatcher so the store's scope has its own job rather
        // than one shared with other scopes.
        ScopeImpl scope = Scopes.create(AppDispatchers.io.plus(Jobs.newJob()));
        this.dataStoreDelegate = PreferenceDataStoreDelegateKt.粧("_blWorkData", new StoreInitializer(null), scope, 2);
        StoreInitializer2 storeInitializer2 = new StoreInitializer2(this);
        // The lazy wrapper means StoreInitializer2 is given this instance but does its work only
        // on first access.
        this.lazyStore = new Lazy<>(storeInitializer2);
    }

    public final DataStore<Preferences> getDataStore() {
        BaseApplication application = (BaseApplication) this.lazyDefault.get();
        PreferenceDataStoreSingletonDelegate preferenceDataStoreSingletonDelegate = this.dataStoreDelegate;
        Deferred2<Object> propertyObj = delegates[0];
        // The delegate is keyed by the application context, so repeated calls in one process get
        // the store for the same context.
        DataStore dataStore = (DataStore) preferenceDataStoreSingletonDelegate.粧(application);
        LinkedHashMap linkedHashMap = Registry.entries;
        String key = this.workDataName;
        Map entries = Registry.entries;
        // Locking the shared map keeps the check and the insert together, so two threads cannot
        // both register the name.
        synchronized (entries) {
            // Only the first store registered under the name is kept; later calls still return the
            // delegate's store but leave the map unchanged.
            if (!entries.containsKey(key)) {
                entries.put(key, dataStore);
            }
            UnitValue unitValue = UnitValue.INSTANCE;
        }

        return dataStore;
    }
}

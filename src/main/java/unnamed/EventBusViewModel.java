/*
 * Connects a ViewModel to the app's EventBus. It registers itself in the constructor and
 * unregisters in onCleared. On each PackageChangedEvent it posts the shared InstanceHolder through
 * liveData, so observers rebuild their lists.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.greenrobot.event.EventBus;

public abstract class EventBusViewModel extends ViewModel {
    public final EventBus eventBus;
    public final MutableLiveData<InstanceHolder> liveData = new MutableLiveData<>();

    public EventBusViewModel(final AppEventBus appEventBus) {
        eventBus = appEventBus;
        boolean uActRegistered;
        // The check runs first because greenrobot EventBus throws when a subscriber that is
        // already registered registers again.
        synchronized (appEventBus) {
            uActRegistered = appEventBus.isRegistered(this);
        }
        if (!uActRegistered) {
            try {
                appEventBus.register(this);
            } catch (final Throwable e) {
                DebugLog.logException(BaseApplication.getInstance(), "blEventBus.register", e, false);
            }
        }
    }

    @Override
    public final void onCleared() {
        final EventBus blEventBus = eventBus;
        boolean uActRegistered;
        synchronized (blEventBus) {
            uActRegistered = blEventBus.isRegistered(this);
        }
        // The check covers the case where registration failed in the constructor.
        if(uActRegistered)
            blEventBus.unregister(this);
    }

    /**
     * Called on the main thread after PermissionIndex has scanned the packages again; observers of
     * liveData then rebuild their lists.
     */
    public final void onEventMainThread(final PackageChangedEvent event) {
        // InstanceHolder is created lazily and then reused, so every event posts the same object;
        // setValue still notifies observers each time.
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new InstanceHolder();
        }
        liveData.setValue(InstanceHolder.instance);
    }
}

package unnamed;

import androidx.lifecycle.ViewModel;

import de.greenrobot.event.EventBus;

public abstract class EventBusViewModel extends ViewModel {
    public final EventBus eventBus;

    public EventBusViewModel(final AppEventBus appEventBus) {
        eventBus = appEventBus;
        boolean uActRegistered;
        // Registration is checked under the bus lock so an already registered model is not added
        // twice; a failure is logged, not thrown.
        synchronized (appEventBus) {
            uActRegistered = appEventBus.囍.containsKey(this);
        }
        if (!uActRegistered) {
            try {
                appEventBus.魖(this, false);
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
            uActRegistered = blEventBus.囍.containsKey(this);
        }
        // Unregisters only if the check under the bus lock still finds this model.
        if(uActRegistered)
            blEventBus.蘡(this);
    }
}

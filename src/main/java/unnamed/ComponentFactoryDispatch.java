/*
 * Firebase ComponentFactory that chooses its behaviour by kind. Kinds 0 and 1 return the stored
 * value unchanged. Any other kind treats the value as a CrashlyticsRegistrar and builds
 * Crashlytics from the component container.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class ComponentFactoryDispatch implements ComponentFactory {
    public final int kind;
    public final Object value;

    public ComponentFactoryDispatch(int n, Object object) {
        this.kind = n;
        this.value = object;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        int n = this.kind;
        Object object = this.value;
        switch (n) {
            case 0:
            case 1: {
                return object;
            }
            default:
        }
        // For kinds other than 0 and 1, a value that is not a CrashlyticsRegistrar throws
        // ClassCastException here.
        return CrashlyticsRegistrar.createCrashlytics((CrashlyticsRegistrar)object, componentContainer);
    }
}

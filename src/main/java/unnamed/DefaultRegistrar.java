package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * The registrar the service-loader replacement in TextHelper hands to Firebase's component
 * runtime. The app's Firebase parts register their components through their own registrars, so
 * this one adds none.
 */
public final class DefaultRegistrar implements ComponentRegistrar {
    @Override
    public final List<Component<?>> getComponents() {
        return new ArrayList<>();
    }
}

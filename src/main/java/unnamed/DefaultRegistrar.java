package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.Collections;
import java.util.List;

/**
 * The registrar the app's component discovery finds by default: it provides the processor that
 * TextHelper implements (each registrar's components taken as they are).
 */
public final class DefaultRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.of(new TextHelper(), ComponentRegistrarProcessor.class));
    }
}

package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import com.google.firebase.components.ComponentRegistrarProcessor;
import java.util.Collections;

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

	@Override
	public List<Component<?>> getComponents() {
		return Collections.singletonList(Component.of(new TextHelper(), ComponentRegistrarProcessor.class));
	}
}

package unnamed;

import androidx.startup.Initializer;

import java.util.ArrayList;
import java.util.List;

/**
 * The initializers blAppInitializer depends on; it needs none of its own.
 */
public final class StartupRegistry {
	public static final List<Class<? extends Initializer<?>>> initializers = new ArrayList<>();
}

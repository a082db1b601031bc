package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The dispatcher of the UI thread, for work that must touch views.
 */
public final class UiDispatchers {
	public static final MainCoroutineDispatcher main = Dispatchers.getMain();
}

package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher that the daily workers run their work and their bookkeeping (files, WorkManager
 * queries) on: the one meant for blocking IO.
 */
public final class erh {
    public static final CoroutineDispatcher 囍 = Dispatchers.getIO();
}

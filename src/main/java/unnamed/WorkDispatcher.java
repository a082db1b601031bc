package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher that the daily workers run their work and their bookkeeping (files, WorkManager
 * queries) on: the one meant for blocking IO.
 */
public final class WorkDispatcher {
    public static final CoroutineDispatcher io = Dispatchers.getIO();
}

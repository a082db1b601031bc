/*
 * A coroutine job that also exposes the CancellationException for its cancellation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends CoroutineJob {
    CancellationException getCancellationException();
}

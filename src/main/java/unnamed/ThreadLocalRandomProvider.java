package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A {@link RandomProvider} implementation which uses {@link ThreadLocalRandom} as random.
 */
public final class ThreadLocalRandomProvider extends RandomProvider {

    @Override
    public final Random getRandom() {
        // Returns the calling thread's instance; never share it across threads.
        return ThreadLocalRandom.current();
    }

}

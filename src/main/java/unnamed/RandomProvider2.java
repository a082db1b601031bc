/*
 * Gives each calling thread its own Random, created on that thread's first getRandom call.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider2 extends RandomProvider {

    public final RandomThreadLocal threadLocalRandom = new RandomThreadLocal();

    @Override
    public Random getRandom() {
        return (Random) threadLocalRandom.get();
    }
}

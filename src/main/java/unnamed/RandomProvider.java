package unnamed;

import java.util.Random;

/**
 * Supplies the platform Random that random numbers are drawn from.
 */
public abstract class RandomProvider {
    public abstract Random getRandom();
}

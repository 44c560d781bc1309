/*
 * Supplies the calling thread's ThreadLocalRandom, so threads never share one generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomSource extends RandomProvider {

    public RandomSource() {
        super();
    }

    @Override
	public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}

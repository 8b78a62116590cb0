/*
 * Supplies the current thread's ThreadLocalRandom as the generator for AbstractRandom.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom

class RandomSource : AbstractRandom() {
    override fun randomGenerator(): java.util.Random {
        return ThreadLocalRandom.current()
    }
}

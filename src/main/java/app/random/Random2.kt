package app.random

import app.random.platform.PlatformRandomFactory
import java.io.Serializable

/**
 * A random number generator.
 *
 */
abstract class Random2 {
    /**
     * Returns an `Int` random number.
     */
    abstract fun nextBits() : Int

    /**
     * Default instance, backed by the generator from [PlatformRandomFactory].
     */
    companion object Default : Random2(), Serializable {
        /**
         * Created once, when Default is first used. Every Default.nextBits call forwards to it.
         */
        val defaultImpl: Random2 = PlatformRandomFactory.create()

        override fun nextBits(): Int {
            return defaultImpl.nextBits()
        }
    }
}

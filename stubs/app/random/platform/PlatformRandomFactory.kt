// Stand-in for the Kotlin stdlib's platform random factory (defaultPlatformRandom).
package app.random.platform

import app.random.Random2
import app.random.RandomSource

object PlatformRandomFactory {
    fun create(): Random2 = RandomSource()
}

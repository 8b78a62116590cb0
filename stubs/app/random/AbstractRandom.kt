// Stand-ins for Kotlin stdlib random internals used by the copied random classes
// (AbstractPlatformRandom, the thread-local Random holder).
package app.random

/** A Random2 over a java.util.Random, given either as [random] or as [randomGenerator]. */
abstract class AbstractRandom : Random2() {
    open val random: java.util.Random get() = randomGenerator()

    open fun randomGenerator(): java.util.Random = random

    override fun nextBits(): Int = random.nextInt()
}

class RandomStorage : ThreadLocal<java.util.Random>() {
    override fun initialValue() = java.util.Random()
}

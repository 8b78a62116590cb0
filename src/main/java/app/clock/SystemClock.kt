package app.clock

/**
 * [Clock] backed by [System.currentTimeMillis].
 */
class SystemClock : Clock {
    /**
     * Epoch milliseconds from the wall clock; jumps whenever system time is changed.
     */
    override fun now(): Long = System.currentTimeMillis()
}

/*
 * A replaceable time source; each implementation decides where now() comes from.
 */
package app.clock

interface Clock {
    /** Epoch milliseconds. */
    fun now(): Long
}

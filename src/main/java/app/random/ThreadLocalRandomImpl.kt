/*
 * Reads its Random from implStorage anew on every access to random.
 */
package app.random

import java.util.Random

class ThreadLocalRandomImpl  : AbstractRandom() {

    val implStorage = RandomStorage()

    override val random: Random get() = implStorage.get()
}

// Stand-in for the Kotlin stdlib's implicit map default (Polynomial kind 2 is its MapWithDefault).
package common

object Defaults {
    /** A key with no value has no default: asking for it fails. */
    @JvmField val DEFAULT: (Any?) -> Nothing = { key -> throw NoSuchElementException("Key $key is missing in the map.") }
}

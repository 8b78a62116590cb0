// Stand-in for ZXing's package-private PDF417 ModulusGF: arithmetic modulo a prime
// (Polynomial kind 6 is its ModulusPoly).
package modulus

import app.billing.Polynomial

class ModularField(private val modulus: Int) {
    @JvmField val zero = Polynomial(this, intArrayOf(0))

    fun add(a: Int, b: Int) = (a + b) % modulus

    fun subtract(a: Int, b: Int) = (modulus + a - b) % modulus

    fun multiply(a: Int, b: Int) = (a.toLong() * b % modulus).toInt()
}

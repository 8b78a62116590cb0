// Stand-ins for ZXing's package-private GenericGF arithmetic and GenericGFPoly (used by the copied
// Reed-Solomon encoder, Polynomial kind 4): GF(size) arithmetic from a primitive polynomial.
package reedsolomon

class GaloisField(primitive: Int, private val size: Int, @JvmField val generatorBase: Int) {
    @JvmField val expTable = IntArray(size)
    private val logTable = IntArray(size)

    init {
        var x = 1
        for (i in 0 until size) {
            expTable[i] = x
            x = x shl 1
            if (x >= size) x = (x xor primitive) and (size - 1)
        }
        for (i in 0 until size - 1) logTable[expTable[i]] = i
    }

    @JvmField val zero = GaloisPoly(this, intArrayOf(0))

    fun multiply(a: Int, b: Int): Int =
        if (a == 0 || b == 0) 0 else expTable[(logTable[a] + logTable[b]) % (size - 1)]

    fun inverse(a: Int): Int {
        if (a == 0) throw ArithmeticException()
        return expTable[size - logTable[a] - 1]
    }

    fun buildMonomial(degree: Int, coefficient: Int): GaloisPoly {
        if (coefficient == 0) return zero
        // A negative degree is not checked here; ZXing throws IllegalArgumentException for it.
        val coefficients = IntArray(degree + 1)
        coefficients[0] = coefficient
        return GaloisPoly(this, coefficients)
    }
}

/** Coefficients highest degree first, leading zeros stripped. */
class GaloisPoly(@JvmField val field: GaloisField, coefficients: IntArray) {
    /**
     * An empty array is kept as it is here, while ZXing's constructor throws
     * IllegalArgumentException for it.
     */
    @JvmField val coefficients: IntArray =
        if (coefficients.size > 1 && coefficients[0] == 0) {
            val first = coefficients.indexOfFirst { it != 0 }
            if (first == -1) intArrayOf(0) else coefficients.copyOfRange(first, coefficients.size)
        } else coefficients

    val degree: Int get() = coefficients.size - 1

    fun isZero() = coefficients[0] == 0

    fun getCoefficient(degree: Int) = coefficients[coefficients.size - 1 - degree]

    /** Addition and subtraction are the same (XOR) in GF(2^n). */
    fun addOrSubtract(other: GaloisPoly): GaloisPoly {
        // Polynomials of different fields are not rejected here, while ZXing throws
        // IllegalArgumentException for them.
        if (isZero()) return other
        if (other.isZero()) return this
        val (small, large) = if (coefficients.size > other.coefficients.size) other.coefficients to coefficients
        else coefficients to other.coefficients
        val diff = large.size - small.size
        val sum = IntArray(large.size) { if (it < diff) large[it] else small[it - diff] xor large[it] }
        return GaloisPoly(field, sum)
    }

    fun multiply(other: GaloisPoly): GaloisPoly {
        if (isZero() || other.isZero()) return field.zero
        val product = IntArray(coefficients.size + other.coefficients.size - 1)
        for (i in coefficients.indices) for (j in other.coefficients.indices) {
            product[i + j] = product[i + j] xor field.multiply(coefficients[i], other.coefficients[j])
        }
        return GaloisPoly(field, product)
    }

    fun multiplyByMonomial(degree: Int, coefficient: Int): GaloisPoly {
        if (coefficient == 0) return field.zero
        val product = IntArray(coefficients.size + degree)
        for (i in coefficients.indices) product[i] = field.multiply(coefficients[i], coefficient)
        return GaloisPoly(field, product)
    }
}

package y1

import com.google.zxing.common.BitArray

/**
 * Read access to a ZXing [BitArray] under the names BitStreamDecoder uses.
 */
class BitSource(private val array: BitArray) {
    @JvmField
    val size: Int = array.size

    fun isSet(i: Int): Boolean = array.get(i)
}

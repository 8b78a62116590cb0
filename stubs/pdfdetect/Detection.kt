// Stand-ins for ZXing's package-private PDF417 Codeword and BoundingBox (Polynomial kind 5).
package pdfdetect

class RowCodeword(@JvmField val rowNumber: Int, @JvmField val value: Int)

class ScanBounds(@JvmField val minY: Int, @JvmField val maxY: Int) {
    constructor(other: ScanBounds) : this(other.minY, other.maxY)
}

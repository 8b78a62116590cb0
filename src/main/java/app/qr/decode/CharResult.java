/*
 * An immutable pair that the decoder reads directly through package-private final fields.
 */
package app.qr.decode;

/**
 * One decoded character and the bit position after it.
 */
final class CharResult {
    final int index;
    final char value;

    CharResult(int index, char value) {
        this.index = index;
        this.value = value;
    }
}

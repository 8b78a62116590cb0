/*
 * An immutable record returned by a numeric step; callers resume reading at position and read the
 * digits directly.
 */
package app.qr.decode;

/**
 * A numeric step: the bit position after it and its two digits (10 stands for FNC1).
 */
final class ModeInfo {
    final int position;
    final int value;
    final int extra;

    ModeInfo(int position, int value, int extra) {
        this.position = position;
        this.value = value;
        this.extra = extra;
    }
}

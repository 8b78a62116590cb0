/*
 * A mutable cursor shared by the decoding steps; fixStart(4) moves position from 10 to 14.
 */
package app.qr.decode;

/**
 * Current bit position and encodation mode (2 alphanumeric, 3 ISO/IEC 646, else numeric).
 */
public final class ReaderState {
    int position;
    int mode;

    void fixStart(int bits) {
        position += bits;
    }
}

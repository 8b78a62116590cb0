/*
 * Immutable decoder output. The constructor used decides hasExtra, and without an extra digit the
 * field holds -1, so test hasExtra rather than extra.
 */
package app.qr.decode;

/**
 * Text decoded up to a bit position; a digit read after a closing FNC1 rides along as extra.
 */
public final class Segment {
    public final int position;
    public final String text;
    public final boolean hasExtra;
    public final int extra;

    public Segment(int position, String text) {
        this.position = position;
        this.text = text;
        this.hasExtra = false;
        this.extra = -1;
    }

    public Segment(int position, String text, int extra) {
        this.position = position;
        this.text = text;
        this.hasExtra = true;
        this.extra = extra;
    }
}

/*
 * Decodes a bit stream into text, switching among a numeric mode, an alphanumeric mode and an
 * ISO/IEC 646 mode as latch and padding patterns appear. decodeAll calls decodeSegment again and
 * again. Each segment runs the current mode's reader from a start offset until an FNC1 (read as
 * '$') ends it or a step makes no progress, then returns the new position, the gathered text and
 * possibly one leftover digit. The cursor, the mode and the text buffer are instance fields shared
 * across calls. The buffer is cleared per segment but the mode is not, so a segment resumes in the
 * mode the previous one ended in.
 */
package app.qr.decode;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class BitStreamDecoder {
    /**
     * Each mode compares the remaining length against getSize before reading a field, because
     * readBits itself does no range check.
     */
    public final BitArray bits;
    /**
     * Holds the cursor and the current mode: 2 is alphanumeric, 3 is ISO/IEC 646, and any other
     * value selects the numeric reader.
     */
    public final ReaderState state = new ReaderState();
    /**
     * Collects the current segment's characters and is reused between calls; each returned Segment
     * gets its text through toString.
     */
    public final StringBuilder buffer = new StringBuilder();

    public BitStreamDecoder(BitArray bits) {
        this.bits = bits;
    }

    /**
     * Packs length bits starting at position into an int, first bit highest. Example: bits 1,0,1
     * with length 3 give 4|1 = 5. Lengths up to 31 give a non-negative value, and the caller must
     * make sure position+length does not pass the end.
     */
    public static int readBits(BitArray bits, int position, int length) {
        int res = 0;
        for (int i = 0; i < length; i++) {
            if (bits.get(position + i)) {
                int bit = 1 << (length - i - 1);
                res |= bit;
            }
        }
        return res;
    }

    public int readBitsFrom(int from, int length) {
        return readBits(bits, from, length);
    }

    /**
     * @param result receives the decoded text
     * @param startPosition {@link BitArray} offset of the first bit to read
     * @return {@link String} decoded from the payload
     */
    public String decodeAll(final StringBuilder result,
                            final int startPosition) throws NotFoundException, FormatException {
        // Each segment's text goes through ByteDecoder.decode, and only a non-null result is
        // appended. A digit left over by the numeric reader is carried into the next segment.
        int position = startPosition;

        String extra = null;
        while (true) {
            Segment segmentResult = decodeSegment(position, extra);
            String decoded = ByteDecoder.decode(segmentResult.text);

            if (decoded != null) {
                result.append(decoded);
            }

            // A leftover digit becomes its decimal string, for example 7 becomes "7", and
            // decodeSegment writes it at the start of the next buffer.
            extra = segmentResult.hasExtra ? String.valueOf(segmentResult.extra) : null;
            // Compares the old position with the new one while assigning it. Decoding stops once a
            // segment leaves the cursor where it started, for example at the end of the bits or at
            // a field no mode accepts.
            if (position == (position = segmentResult.position)) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Each pass of the do-while runs one mode's reader. A pass either appends characters, switches
     * mode, or finishes with a segment at an FNC1. The loop also ends when a pass leaves
     * state.position unchanged, which is how running out of bits ends a segment. A FormatException
     * can come only from the 8-bit ISO/IEC 646 table.
     */
    public Segment decodeSegment(final int from, final String extra) throws FormatException {
        // Cleared so that text from an earlier segment is not repeated; a carried digit is then
        // placed first.
        buffer.setLength(0);
        if (extra != null) {
            buffer.append(extra);
        }

        state.position = from;
        int previousPosition;
        StepResult stepResult;
        boolean finish;
        do {
            previousPosition = state.position;
            if (state.mode == 2) {

                // Alphanumeric: 5-bit digits and FNC1, 6-bit letters and punctuation
                while (true) {
                    int position = state.position;
                    boolean isAlphanumeric;
                    // A 5-bit value 5..15 (a digit or FNC1) is accepted; otherwise a 6-bit value
                    // 16..62 is accepted. A field is not alphanumeric when fewer bits remain than
                    // it needs.
                    if (position + 5 <= bits.getSize()) {
                        int fiveBitValue = readBits(bits, position, 5);
                        if (fiveBitValue < 5 || fiveBitValue >= 16) {
                            if (position + 6 > bits.getSize()) {
                                isAlphanumeric = false;
                            } else {
                                int sixBitValue = readBits(bits, position, 6);
                                isAlphanumeric = sixBitValue >= 16 && sixBitValue < 63;
                            }
                        } else {
                            isAlphanumeric = true;
                        }
                    } else {
                        isAlphanumeric = false;
                    }
                    if (isAlphanumeric) {
                        int fiveBitValue = readBits(bits, position, 5);
                        CharResult result;
                        // Value 15 is FNC1. Values 5..14 map to '0'..'9' through value+48-5, so 9
                        // gives '4'.
                        if (fiveBitValue == 15) {
                            result = new CharResult(position + 5, '$');
                        } else if (fiveBitValue >= 5 && fiveBitValue < 15) {
                            result = new CharResult(position + 5, (char) (fiveBitValue + 48 - 5));
                        } else {
                            int sixBitValue = readBits(bits, position, 6);
                            // Six-bit values 32..57 become 'A'..'Z' by adding 33, so 32 gives 'A';
                            // values 58..62 map to the five listed punctuation marks.
                            if (sixBitValue >= 32 && sixBitValue < 58) {
                                result = new CharResult(position + 6, (char) (sixBitValue + 33));
                            } else {
                                char c;
                                switch (sixBitValue) {
                                    case 58:
                                        c = '*';
                                        break;
                                    case 59:
                                        c = ',';
                                        break;
                                    case 60:
                                        c = '-';
                                        break;
                                    case 61:
                                        c = '.';
                                        break;
                                    case 62:
                                        c = '/';
                                        break;
                                    default:
                                        throw new IllegalStateException("Decoding invalid alphanumeric value: "
                                                .concat(String.valueOf(sixBitValue)));
                                }
                                result = new CharResult(position + 6, c);
                            }
                        }
                        state.position = result.index;
                        // Ordinary characters stay in this inner loop. FNC1 is not written to the
                        // buffer and ends the segment with finish set.
                        if (result.value != '$') {
                            buffer.append(result.value);
                            continue;
                        }
                        stepResult = new StepResult(new Segment(state.position,
                                buffer.toString()), true);
                    } else {
                        // Three zero bits latch to numeric. Otherwise the padding pattern 00100
                        // latches to ISO/IEC 646, and when five or fewer bits remain the cursor
                        // jumps to the end instead. If neither matches, the cursor does not move
                        // and the outer loop stops.
                        if (isTerminatorAt(state.position)) {
                            state.fixStart(3);
                            state.mode = 1;
                        } else if (isPaddingAt(state.position)) {
                            if (state.position + 5 < bits.getSize()) {
                                state.fixStart(5);
                            } else {
                                state.position = bits.getSize();
                            }
                            state.mode = 3;
                        }
                        stepResult = new StepResult((Segment) null, false);
                    }
                    break;
                }
                finish = stepResult.finish;

            } else if (state.mode == 3) {

                // ISO/IEC 646: 5-bit digits and FNC1, 7-bit letters, 8-bit punctuation
                while (true) {
                    int position = state.position;
                    boolean isIso646;
                    // Accepts a 5-bit digit or FNC1 code, a 7-bit letter code 64..115, or an 8-bit
                    // code 232..252, each only when that many bits remain.
                    if (position + 5 <= bits.getSize()) {
                        int fiveBitValue = readBits(bits, position, 5);
                        if (fiveBitValue < 5 || fiveBitValue >= 16) {
                            if (position + 7 > bits.getSize()) {
                                isIso646 = false;
                            } else {
                                int sevenBitValue = readBits(bits, position, 7);
                                if (sevenBitValue < 64 || sevenBitValue >= 116) {
                                    if (position + 8 > bits.getSize()) {
                                        isIso646 = false;
                                    } else {
                                        int eightBitValue = readBits(bits, position, 8);
                                        isIso646 = eightBitValue >= 232 && eightBitValue < 253;
                                    }
                                } else {
                                    isIso646 = true;
                                }
                            }
                        } else {
                            isIso646 = true;
                        }
                    } else {
                        isIso646 = false;
                    }
                    // Leaving this mode mirrors the alphanumeric reader: three zero bits go to
                    // numeric, while the padding pattern returns to alphanumeric.
                    if (!isIso646) {
                        if (isTerminatorAt(state.position)) {
                            state.fixStart(3);
                            state.mode = 1;
                        } else if (isPaddingAt(state.position)) {
                            if (state.position + 5 < bits.getSize()) {
                                state.fixStart(5);
                            } else {
                                state.position = bits.getSize();
                            }
                            state.mode = 2;
                        }
                        stepResult = new StepResult((Segment) null, false);
                        break;
                    }
                    int fiveBitValue = readBits(bits, position, 5);
                    CharResult result;
                    if (fiveBitValue == 15) {
                        result = new CharResult(position + 5, '$');
                    } else if (fiveBitValue >= 5 && fiveBitValue < 15) {
                        result = new CharResult(position + 5, (char) (fiveBitValue + 48 - 5));
                    } else {
                        int sevenBitValue = readBits(bits, position, 7);
                        // Codes 64..89 plus 1 give 'A'..'Z' (64 gives 'A'). Codes 90..115 plus 7
                        // give 'a'..'z' (90 gives 'a').
                        if (sevenBitValue >= 64 && sevenBitValue < 90) {
                            result = new CharResult(position + 7, (char) (sevenBitValue + 1));
                        } else if (sevenBitValue >= 90 && sevenBitValue < 116) {
                            result = new CharResult(position + 7, (char) (sevenBitValue + 7));
                        } else {
                            char c;
                            // Each 8-bit code 232..252 stands for one punctuation character or a
                            // space; any other code raises FormatException.
                            switch (readBits(bits, position, 8)) {
                                case 232:
                                    c = '!';
                                    break;
                                case 233:
                                    c = '"';
                                    break;
                                case 234:
                                    c = '%';
                                    break;
                                case 235:
                                    c = '&';
                                    break;
                                case 236:
                                    c = '\'';
                                    break;
                                case 237:
                                    c = '(';
                                    break;
                                case 238:
                                    c = ')';
                                    break;
                                case 239:
                                    c = '*';
                                    break;
                                case 240:
                                    c = '+';
                                    break;
                                case 241:
                                    c = ',';
                                    break;
                                case 242:
                                    c = '-';
                                    break;
                                case 243:
                                    c = '.';
                                    break;
                                case 244:
                                    c = '/';
                                    break;
                                case 245:
                                    c = ':';
                                    break;
                                case 246:
                                    c = ';';
                                    break;
                                case 247:
                                    c = '<';
                                    break;
                                case 248:
                                    c = '=';
                                    break;
                                case 249:
                                    c = '>';
                                    break;
                                case 250:
                                    c = '?';
                                    break;
                                case 251:
                                    c = '_';
                                    break;
                                case 252:
                                    c = ' ';
                                    break;
                                default:
                                    throw FormatException.getFormatInstance();
                            }
                            result = new CharResult(position + 8, c);
                        }
                    }
                    state.position = result.index;
                    if ((result.value == '$')) {
                        stepResult = new StepResult(new Segment(state.position,
                                buffer.toString()), true);
                        break;
                    }
                    buffer.append(result.value);
                }
                finish = stepResult.finish;
            } else {

                // Numeric: 7-bit digit pairs, a 4-bit single digit at the end of the data
                while (true) {
                    // With seven or more bits left, a field is numeric when any of its first four
                    // bits is set, because pair codes start at 8. With four to six bits left, a
                    // final 4-bit code is read instead.
                    int position = state.position;
                    boolean isNumeric;
                    if (position + 7 <= bits.getSize()) {
                        boolean anySet = false;
                        for (int i = position; i < position + 3; i++) {
                            if (bits.get(i)) {
                                anySet = true;
                                break;
                            }
                        }
                        isNumeric = anySet || bits.get(position + 3);
                    } else {
                        isNumeric = position + 4 <= bits.getSize();
                    }
                    if (isNumeric) {
                        ModeInfo numeric;
                        if (position + 7 > bits.getSize()) {
                            // In the final 4-bit code, 0 means FNC1 with no digit and any other
                            // value v is the single digit v-1. Either way the cursor moves to the
                            // end of the bits.
                            int value = readBits(bits, position, 4);
                            if (value == 0) {
                                numeric = new ModeInfo(bits.getSize(), 10, 10);
                            } else {
                                numeric = new ModeInfo(bits.getSize(), value - 1, 10);
                            }
                        } else {
                            // The pair code minus 8 splits into two base-11 digits, where 10 means
                            // FNC1. Example: code 45 gives 37, and 37/11 = 3 with 37%11 = 4, so
                            // "34" is read.
                            int value = readBits(bits, position, 7) - 8;
                            numeric = new ModeInfo(position + 7, value / 11, value % 11);
                        }
                        state.position = numeric.position;

                        // An FNC1 in first place ends the segment. A real second digit is returned
                        // as extra so that decodeAll carries it into the next segment.
                        if ((numeric.value == 10)) {
                            Segment segResult;
                            if (numeric.extra == 10) {
                                segResult = new Segment(numeric.position, buffer.toString());
                            } else {
                                segResult = new Segment(numeric.position, buffer.toString(), numeric.extra);
                            }
                            stepResult = new StepResult(segResult, true);
                        } else {
                            buffer.append(numeric.value);

                            // When the second value is FNC1, the first digit is kept and the
                            // segment ends.
                            if (numeric.extra != 10) {
                                buffer.append(numeric.extra);
                                continue;
                            }
                            stepResult = new StepResult(new Segment(state.position,
                                    buffer.toString()), true);
                        }
                    } else {
                        // a latch to alphanumeric is up to four zero bits before the end
                        boolean isLatch = false;
                        // With at least one bit left, the next four bits, or fewer near the end,
                        // must all be zero, and the mode becomes alphanumeric. Otherwise nothing
                        // moves and the outer loop stops.
                        if (position + 1 <= bits.getSize()) {
                            isLatch = true;
                            for (int i = 0; i < 4 && i + position < bits.getSize(); i++) {
                                if (bits.get(i + position)) {
                                    isLatch = false;
                                    break;
                                }
                            }
                        }
                        if (isLatch) {
                            state.mode = 2;
                            state.fixStart(4);
                        }
                        stepResult = new StepResult((Segment) null, false);
                    }
                    break;
                }
                finish = stepResult.finish;
            }
            if (finish) {
                break;
            }
        } while (previousPosition != state.position);

        // Only the numeric reader sets extra. The result is rebuilt from the current cursor and
        // buffer, taking only extra from the step. When the loop stalled, no step produced a
        // segment, so a plain segment is returned.
        Segment result = (Segment) stepResult.segment;
        if (result != null && result.hasExtra) {
            return new Segment(state.position, buffer.toString(), result.extra);
        }
        return new Segment(state.position, buffer.toString());
    }

    /**
     * Needs all three bits present and clear; unlike isPaddingAt, it never matches a shorter tail.
     */
    public final boolean isTerminatorAt(final int position) {
        if (position + 3 > bits.getSize()) {
            return false;
        }
        for (int i = position; i < position + 3; ++i) {
            if (bits.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches 00100 where the bits exist. Near the end only the existing bits are checked, so a
     * lone 0 bit, or 0,0 then the end, also counts as padding.
     */
    public final boolean isPaddingAt(int pos) {
        if (pos + 1 > bits.getSize()) {
            return false;
        }
        for (int i = 0; i < 5; i++) {
            if (i + pos >= bits.getSize()) {
                break;
            } else if (i == 2) {
                if (!bits.get(pos + 2)) {
                    return false;
                }
            } else if (bits.get(i + pos)) {
                return false;
            }
        }
        return true;
    }
}

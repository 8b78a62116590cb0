/*
 * Splits a GS1 element string by prefix lookup. A static table maps each identifier, or each
 * three-digit stem plus "x", to a field length, negated for variable fields. decode tries the
 * identifier sizes in turn, cuts off one field and recurses on the rest, concatenating the
 * bracketed fields.
 */
package app.qr.decode;

import com.google.zxing.NotFoundException;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits a GS1 general-purpose data string into "(AI)value" fields by the length each
 * application identifier takes (the GS1 table ZXing uses). "xyz x" keys are three-digit AIs
 * followed by one more digit.
 */
final class ByteDecoder {
    /**
     * Keys are identifier strings: for example, "01" maps to 14 and "10" maps to -20.
     */
    private static final Map<String, Integer> LENGTHS = new HashMap<>();

    static {
        // key or key range, then the field length; "v" marks a variable length (up to that many)
        String table = "00 18,01 14,02 14,10 v20,11-13 6,15-17 6,20 2,21 v20,22 v29,30 v8,37 v8,90-99 v30,"
                + "235 v28,240 v30,241 v30,242 v6,243 v20,250 v30,251 v30,253 v30,254 v20,255 v25,400 v30,401 v30,"
                + "402 17,403 v30,410-417 13,420 v20,421 v15,422 3,423 v15,424 3,425 v15,426 3,427 v3,710-715 v20,"
                + "310-316x 6,320-337x 6,340-357x 6,360-369x 6,390x v15,391x v18,392x v15,393x v18,394x 4,395x 6,"
                + "703x v30,723x v30,4300-4301 v35,4302-4306 v70,4307 2,4308 v30,4309 20,4310-4311 v35,"
                + "4312-4316 v70,4317 2,4318 v20,4319 v30,4320 v35,4321-4323 1,4324-4325 10,4326 6,7001 13,"
                + "7002 v30,7003 10,7004 v4,7005 v12,7006 6,7007 v12,7008 v3,7009 v10,7010 v2,7011 v10,"
                + "7020-7022 v20,7023 v30,7040 4,7240 v20,8001 14,8002 v20,8003-8004 v30,8005 6,8006 18,8007 v34,"
                + "8008 v12,8009 v50,8010 v30,8011 v12,8012 v20,8013 v25,8017-8018 18,8019 v10,8020 v25,8026 18,"
                + "8100 6,8101 10,8102 2,8110 v70,8111 4,8112 v70,8200 v70";
        for (String entry : table.split(",")) {
            String[] parts = entry.split(" ");
            String key = parts[0].replace("x", "");
            // The "x" is stripped for range parsing and then re-appended, so "310-316x" yields the
            // keys "310x" through "316x".
            String suffix = parts[0].endsWith("x") ? "x" : "";
            String[] range = key.split("-");
            int length = parts[1].startsWith("v") ? -Integer.parseInt(parts[1].substring(1)) : Integer.parseInt(parts[1]);
            int last = Integer.parseInt(range[range.length - 1]);
            for (int i = Integer.parseInt(range[0]); i <= last; i++) {
                // Padding to the width of the range start keeps leading zeros: "00 18" stores the
                // key "00", not "0".
                LENGTHS.put(String.format("%0" + range[0].length() + "d", i) + suffix, length);
            }
        }
    }

    private ByteDecoder() {
    }

    /**
     * @return the fields as "(AI)value..." text, or null for an empty string
     */
    static String decode(String raw) throws NotFoundException {
        // An empty remainder ends the recursion.
        if (raw.isEmpty()) {
            return null;
        }
        // Two, three, three-plus-one and four digit identifiers, in that order.
        for (int step = 2; step <= 5; step++) {
            int aiSize = Math.min(step, 4);
            if (raw.length() < aiSize) {
                break;
            }
            // Step 4 looks up three digits plus "x", and step 5 looks up four digits. For example,
            // "3103001234" misses "31" and "310", then matches "310x", giving "(3103)001234".
            Integer length = LENGTHS.get(step == 4 ? raw.substring(0, 3) + "x" : raw.substring(0, aiSize));
            if (length != null) {
                // A variable field takes the remaining text up to its maximum: "10ABC" gives end =
                // min(5, 22) = 5 and "(10)ABC". A fixed field ends at aiSize + length, and shorter
                // input throws.
                int end = length < 0 ? Math.min(raw.length(), aiSize - length) : aiSize + length;
                if (raw.length() < end) {
                    throw NotFoundException.getNotFoundInstance();
                }
                String field = "(" + raw.substring(0, aiSize) + ")" + raw.substring(aiSize, end);
                String rest = decode(raw.substring(end));
                return rest == null ? field : field + rest;
            }
        }
        // Also reached when fewer characters remain than the next identifier size needs.
        throw NotFoundException.getNotFoundInstance();
    }
}

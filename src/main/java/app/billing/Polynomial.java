/*
 * Bundles several unrelated roles into one object: the constructor fixes kind, and methods read
 * the untyped data and source fields with casts that depend on it. Kind 6 keeps an int coefficient
 * array, highest degree first, over a ModularField; add, subtract, negative, multiply and scale
 * return new or existing instances rather than changing this one. Kind 4 caches generator
 * polynomials over a GaloisField, and encode uses them to compute Reed–Solomon check symbols. Kind
 * 5 maps image rows to RowCodeword slots, and kind 8 caches a QR alpha mask keyed by its text,
 * which setQrImage refreshes before drawing.
 */
package app.billing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.EncodeHintType;
import com.google.zxing.ResultPoint;
import masks.ColorSource;
import kotlin.jvm.internal.Intrinsics;
import common.Defaults;
import app.configtab.MaskDrawables;
import app.configtab.QrConfigVO;
import com.google.zxing.common.BitMatrix;
import jobs.LoadJob;
import com.bumptech.glide.load.Key;
import modulus.ModularField;
import pdfdetect.RowCodeword;
import pdfdetect.ScanBounds;
import reedsolomon.GaloisField;
import reedsolomon.GaloisPoly;

// Shared holder whose role is picked by kind: 0 purchase receiver, 2 map wrapper, 3 matrix with points,
// 4 generator cache, 5 codeword column, 6 modular polynomial, 8 QR mask holder, others a pair of maps.
public class Polynomial {
    /**
     * Fixed at construction; it decides how toString and the other methods cast data and source.
     * Kinds 0, 2, 3, 4, 5 and 6 come from dedicated constructors, and any other value comes from
     * the int constructor.
     */
    public final  int kind;
    /**
     * Per kind: a PurchaseReceiver (0), Defaults.DEFAULT (2), a ResultPoint array (3), the
     * generator list (4), a RowCodeword array (5), trimmed coefficients (6), the mask Bitmap (8),
     * or otherwise a HashMap.
     */
    public Object data;
    /**
     * Per kind: a Context (0), the wrapped Map (2), a BitMatrix (3), a GaloisField (4), a
     * ScanBounds (5), a ModularField (6), the last encoded text (8), or otherwise a second
     * HashMap.
     */
    public Object source;

    @Override
    public String toString() {
        // Only kinds 2, 5 and 6 get a custom rendering; every other kind falls back to
        // Object.toString.
        switch (kind) {
            case 2: {
                return ((Map)this.source).toString();
            }
            case 5: {
                // Prints one line per row slot, numbered from 0 relative to minY. An empty slot
                // prints blank row-number and value columns so the table stays aligned.
                try (Formatter output = new Formatter()) {
                    int y = 0;
                    for (RowCodeword row : ((RowCodeword[])this.data)) {
                        if (row == null) {
                            output.format("%3d:    |   %n", y++);
                            continue;
                        }
                        output.format("%3d: %3d|%3d%n", y++, row.rowNumber, row.value);
                    }
                    String string = output.toString();
                    return string;
                }
            }
            case 6: {
                // Writes terms from the highest degree down and skips zero terms. A coefficient of
                // 1 is left out except in the constant term, so {3, 0, 1, 5} gives "3x^3 + x + 5".
                StringBuilder result = new StringBuilder(8 * this.degree());
                int degree = this.degree();
                while (degree >= 0) {
                    int coefficient = this.coefficient(degree);
                    if (coefficient != 0) {
                        // The sign goes into the separator and the magnitude is printed, so a
                        // negative leading term renders as " - 2x^2", with a leading separator.
                        if (coefficient < 0) {
                            result.append(" - ");
                            coefficient = -coefficient;
                        } else if (result.length() > 0) {
                            result.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            result.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x');
                            } else {
                                result.append("x^");
                                result.append(degree);
                            }
                        }
                    }
                    --degree;
                }
                return result.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Allocates one slot per image row from minY to maxY inclusive, so slot i stands for row minY
     * + i. For example, minY 10 and maxY 19 give 10 slots.
     */
    public Polynomial(ScanBounds field) {
        this.kind = 5;
        this.source = new ScanBounds(field);
        this.data = new RowCodeword[field.maxY - field.minY + 1];
    }

    public Polynomial(Map r) {
        this.kind = 2;
        this.data = Defaults.DEFAULT;
        this.source = r;
    }

    /**
     * Seeds the cache with the constant polynomial 1, the degree-0 generator, so list index d
     * holds the degree-d generator.
     */
    public Polynomial(GaloisField field) {
        this.kind = 4;
        this.source = field;
        this.data = new ArrayList();
        ((List)this.data).add(new GaloisPoly(field, new int[]{1}));
    }

    public Polynomial(BitMatrix matrix, ResultPoint[] points) {
        this.kind = 3;
        this.source = matrix;
        this.data = points;
    }

    /**
     * Rejects an empty array and strips leading zeros so that the first element is the highest
     * nonzero coefficient, which degree, coefficient and isZero rely on. For example, {0, 0, 4, 1}
     * becomes {4, 1}, and all zeros become {0}, the single form of the zero polynomial. An array
     * without a leading zero is kept as given, not copied.
     */
    public Polynomial(ModularField field, int[] coefficients) {
        this.kind = 6;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.source = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                ++firstNonZero;
            }
            if (firstNonZero == coefficientsLength) {
                this.data = new int[]{0};
            } else {
                this.data = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.data, 0, ((int[])this.data).length);
            }
        } else {
            this.data = coefficients;
        }
    }

    /**
     * Any kind other than 8 gets two empty HashMaps, which getMap returns. Kind 8 starts with
     * empty cached text and no mask, so the first updateQrBitmap call always encodes.
     */
    public Polynomial(int ignored) {
        this.kind = ignored;
        if (ignored != 8) {
            this.source = new HashMap();
            this.data = new HashMap();
        } else {
            this.source = "";
        }
    }

    /**
     * The new PurchaseReceiver gets this holder and the listener; TaskRunnable later casts a
     * holder's data to PurchaseReceiver to reach that listener.
     */
    public Polynomial(Context context, PurchasesListener listener) {
        this.kind = 0;
        this.source = context;
        this.data = new PurchaseReceiver(this, listener);
    }

    /**
     * Fills the cache lazily. Each new generator is the previous one times (x +
     * expTable[generatorBase + d - 1]), so the degree-d generator is a product of d such factors.
     * For example, with one cached entry and degree 2, it computes and appends degrees 1 and 2.
     * Cached degrees are simply read back.
     */
    public GaloisPoly buildGenerator(int degree) {
        if (degree >= ((List)this.data).size()) {
            GaloisPoly lastPolynomial = (GaloisPoly)((List)this.data).get(((List)this.data).size() - 1);
            int generatorDegree = ((List)this.data).size();
            while (generatorDegree <= degree) {
                GaloisField generatorField = (GaloisField)this.source;
                GaloisPoly nextPolynomial = lastPolynomial.multiply(new GaloisPoly(generatorField, new int[]{1, generatorField.expTable[generatorField.generatorBase + (generatorDegree - 1)]}));
                ((List)this.data).add(nextPolynomial);
                lastPolynomial = nextPolynomial;
                ++generatorDegree;
            }
        }
        return (GaloisPoly)((List)this.data).get(degree);
    }

    public BitMatrix getMatrix() {
        BitMatrix bitMatrix;
        switch (this.kind) {
            case 3: {
                bitMatrix = (BitMatrix)this.source;
                return bitMatrix;
            }
        }
        bitMatrix = (BitMatrix)this.source;
        return bitMatrix;
    }

    /**
     * true selects data and false selects source; for holders built by the int constructor these
     * are its two HashMaps.
     */
    public Map<Key, LoadJob<?>> getMap(boolean includeNewAttributes) {
        return (Map)(includeNewAttributes ? this.data : this.source);
    }

    /**
     * Overwrites the tail of input with Reed–Solomon check symbols. The first input.length -
     * numEccBytes entries are data; they are shifted up by numEccBytes degrees and divided by the
     * generator of that degree, and the remainder goes into the last numEccBytes slots. For
     * example, 10 entries with 4 check symbols use entries 0–5 as data and overwrite 6–9, ignoring
     * their old values.
     */
    public void encode(int[] input, int numEccBytes) {
        if (numEccBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = input.length - numEccBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        GaloisPoly generator = this.buildGenerator(numEccBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(input, 0, infoCoefficients, 0, dataBytes);
        GaloisPoly info = new GaloisPoly((GaloisField)this.source, infoCoefficients);
        // Multiplying by x^numEccBytes leaves room below the data, so the remainder's terms fall
        // exactly in the check positions.
        info = info.multiplyByMonomial(numEccBytes, 1);
        // long division of the shifted data by the generator; the remainder gives the error correction bytes
        if (!info.field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GaloisPoly quotient = info.field.zero;
        // Each step cancels the remainder's leading term. It subtracts the generator, scaled by
        // that term times the inverse of the generator's leading coefficient and shifted by the
        // degree gap. The loop ends once the remainder's degree drops below the generator's.
        int denominatorLeadingTerm = generator.getCoefficient(generator.getDegree());
        int inverseDenominatorLeadingTerm = info.field.inverse(denominatorLeadingTerm);
        GaloisPoly remainderPoly = info;
        while (remainderPoly.getDegree() >= generator.getDegree() && !remainderPoly.isZero()) {
            int degreeDifference = remainderPoly.getDegree() - generator.getDegree();
            int scale = info.field.multiply(remainderPoly.getCoefficient(remainderPoly.getDegree()), inverseDenominatorLeadingTerm);
            GaloisPoly term = generator.multiplyByMonomial(degreeDifference, scale);
            quotient = quotient.addOrSubtract(info.field.buildMonomial(degreeDifference, scale));
            remainderPoly = remainderPoly.addOrSubtract(term);
        }
        GaloisPoly[] divided = {quotient, remainderPoly};
        int[] remainder = divided[1].coefficients;
        // If the remainder has fewer coefficients than numEccBytes, zeros fill the gap in front,
        // so the check symbols always end at the last slot of input.
        int numZeroCoefficients = numEccBytes - remainder.length;
        for (int i2 = 0; i2 < numZeroCoefficients; ++i2) {
            input[dataBytes + i2] = 0;
        }
        System.arraycopy(remainder, 0, input, dataBytes + numZeroCoefficients, remainder.length);
    }

    /**
     * Aligns the arrays at their constant ends. The longer array's extra high-degree entries are
     * copied as they are, and the overlapping entries are combined with the field's add, so {2, 3,
     * 4} + {5, 6} gives {2, 3+5, 4+6}. If one operand is zero, the other instance itself is
     * returned.
     */
    public Polynomial add(Polynomial p) {
        if (!((ModularField)this.source).equals((ModularField)p.source)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (this.isZero()) {
            return p;
        }
        if (p.isZero()) {
            return this;
        }
        int[] smallerCoefficients = (int[])this.data;
        int[] largerCoefficients = (int[])p.data;
        if (smallerCoefficients.length > largerCoefficients.length) {
            smallerCoefficients = (int[])p.data;
            largerCoefficients = (int[])this.data;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        int i = lengthDiff;
        while (i < largerCoefficients.length) {
            sumDiff[i] = ((ModularField)this.source).add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
            ++i;
        }
        // The constructor strips any leading zeros left when the top terms cancel.
        return new Polynomial((ModularField)this.source, sumDiff);
    }

    /**
     * Returns the slot for the image row or, if that slot is empty, searches outward up to 4 rows
     * away. At each distance it checks the earlier row before the later one, and it returns null
     * if none of the 9 rows holds a codeword. The row itself must lie within the bounds, or the
     * array access throws.
     */
    public RowCodeword getCodewordNearby(int row) {
        RowCodeword codeword = ((RowCodeword[])this.data)[row - ((ScanBounds)this.source).minY];
        if (codeword != null) {
            return codeword;
        }
        for (int j = 1; j < 5; ++j) {
            int minY = ((ScanBounds)this.source).minY;
            int lastRow = row - minY - j;
            if (lastRow >= 0) {
                RowCodeword info = ((RowCodeword[])this.data)[lastRow];
                if (info != null) {
                    return info;
                }
            }
            int nextRow = row - minY + j;
            RowCodeword[] codewords = (RowCodeword[])this.data;
            if (nextRow < codewords.length) {
                RowCodeword info = codewords[nextRow];
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Index counts up from the constant term while the array is stored highest degree first, so
     * coefficient(0) is the last element. An index above degree() throws.
     */
    public int coefficient(int index) {
        return ((int[])this.data)[((int[])this.data).length - 1 - index];
    }

    /**
     * Each coefficient becomes 0 minus it in the field.
     */
    public Polynomial negative() {
        int[] negative = new int[((int[])this.data).length];
        for (int i = 0; i < negative.length; ++i) {
            negative[i] = ((ModularField)this.source).subtract(0, ((int[])this.data)[i]);
        }
        return new Polynomial((ModularField)this.source, negative);
    }

    /**
     * Multiplies term by term: each pair i, j adds into slot i + j, so lengths m and n give m + n
     * - 1 coefficients. For example, {1, 2} times {1, 3} gives {1, 2+3, 2·3} in field arithmetic.
     * A zero operand returns the field's zero.
     */
    public Polynomial multiply(Polynomial p) {
        if (!((ModularField)this.source).equals((ModularField)p.source)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (!this.isZero() && !p.isZero()) {
            int[] smallerCoefficients = (int[])this.data;
            int[] largerCoefficients = (int[])p.data;
            int[] product = new int[smallerCoefficients.length + largerCoefficients.length - 1];
            for (int i = 0; i < smallerCoefficients.length; ++i) {
                int coeff = smallerCoefficients[i];
                int j = 0;
                while (j < largerCoefficients.length) {
                    product[i + j] = ((ModularField)this.source).add(product[i + j], ((ModularField)this.source).multiply(coeff, largerCoefficients[j]));
                    ++j;
                }
            }
            return new Polynomial((ModularField)this.source, product);
        }
        return ((ModularField)this.source).zero;
    }

    /**
     * Relies on the constructor having stripped leading zeros; the zero polynomial {0} has degree
     * 0.
     */
    public int degree() {
        return ((int[])this.data).length - 1;
    }

    public int imageRowToCodewordIndex(int oCoeff) {
        return oCoeff - ((ScanBounds)this.source).minY;
    }

    /**
     * Takes one of three paths: at 0 the constant term, at 1 the field sum of all coefficients,
     * and otherwise Horner's rule from the highest coefficient down. For example, {2, 0, 1} at a
     * evaluates as ((2·a) + 0)·a + 1.
     */
    public int evaluate(int a) {
        if (a == 0) {
            return this.coefficient(0);
        }
        int[] coefficients = (int[])this.data;
        if (a == 1) {
            int result = 0;
            int[] values = (int[])this.data;
            int count = values.length;
            int index = 0;
            while (index < count) {
                int coefficient = values[index];
                result = ((ModularField)this.source).add(result, coefficient);
                ++index;
            }
            return result;
        }
        int result = coefficients[0];
        int coefficientsLength = coefficients.length;
        int i = 1;
        while (i < coefficientsLength) {
            result = ((ModularField)this.source).add(((ModularField)this.source).multiply(a, result), coefficients[i]);
            ++i;
        }
        return result;
    }

    /**
     * Checking one element is enough because of the stripped leading zeros: only {0} starts with
     * zero.
     */
    public boolean isZero() {
        return ((int[])this.data)[0] == 0;
    }

    /**
     * Re-encodes the text if it has changed, draws the cached mask tinted with the configured
     * foreground, and sets the configured background behind it.
     */
    public void setQrImage(ImageView image, String body, QrConfigVO.QrConfig config) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(config, "config");
        updateQrBitmap(body);
        Context context = image.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "image.context");
        ColorSource colorSource = config.getForeground();
        Bitmap mask = (Bitmap)this.data;
        if (mask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maskBitmap");
            throw null;
        }
        image.setImageDrawable(MaskDrawables.createMaskedBitmapDrawable(context, colorSource, mask));
        Context context2 = image.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "image.context");
        image.setBackground(MaskDrawables.createMaskDrawable(context2, config.getBackground()));
    }

    /**
     * Multiplies every coefficient by scalar. A scalar of 0 returns the field's zero, and 1
     * returns this instance unchanged.
     */
    public Polynomial scale(int scalar) {
        int i;
        if (scalar == 0) {
            return ((ModularField)this.source).zero;
        }
        if (scalar == 1) {
            return this;
        }
        int size = ((int[])this.data).length;
        int[] product = new int[size];
        for (i = 0; i < size; ++i) {
            product[i] = ((ModularField)this.source).multiply(((int[])this.data)[i], scalar);
        }
        return new Polynomial((ModularField)this.source, product);
    }

    /**
     * Subtracts by adding p's negation; a zero p returns this instance.
     */
    public Polynomial subtract(Polynomial p) {
        if (!((ModularField)this.source).equals((ModularField)p.source)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (p.isZero()) {
            return this;
        }
        return this.add(p.negative());
    }

    /**
     * Returns early when the text equals the last successfully encoded text. Otherwise it encodes
     * the text as a UTF-8 QR code with no margin into a density-scaled square, then stores the
     * alpha mask and the text together.
     */
    public void updateQrBitmap(String text) {
        Bitmap bitmap = null;
        if (!Intrinsics.areEqual((String)this.source, "") && Intrinsics.areEqual((String)this.source, text)) {
            return;
        }
        // 150 is scaled by display density and floored, so density 2.0 gives a 300-pixel square.
        int squareSize = (int)Math.floor((float)150 * Resources.getSystem().getDisplayMetrics().density);
        EnumMap<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        com.google.zxing.common.BitMatrix matrix = null;
        try {
            matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, squareSize, squareSize, hints);
        }
        catch (IllegalArgumentException | com.google.zxing.WriterException e) {
            // encoding failed, so no bitmap is produced
        }
        if (matrix != null) {
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; ++y) {
                int offset = y * width;
                for (int x = 0; x < width; ++x) {
                    // Set modules get a fixed nonzero color and unset modules get 0, so
                    // extractAlpha keeps only the set modules.
                    pixels[offset + x] = matrix.get(x, y) ? (int)-16777216 : 0;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        if (bitmap == null) {
            // Nothing encoded (empty or too long text): a blank 1x1 mask, and no cached text.
            this.data = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            this.source = "";
            return;
        }
        // An alpha-only mask leaves the color to the ColorSource that setQrImage passes in.
        bitmap = bitmap.extractAlpha();
        Intrinsics.checkNotNullExpressionValue(bitmap, "QrGenerator()\n          .encodeAsBitmap(boody, Screen.dpToPx(150f), Color.BLACK, Color.TRANSPARENT)\n          .extractAlpha()");
        this.data = bitmap;
        this.source = text;
    }
}

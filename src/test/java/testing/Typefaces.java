package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Paint;
import android.graphics.Typeface;

/** What a text draws in: its paint's letter widths against those of a font file. */
public final class Typefaces {

    /** Narrow and wide letters, whose widths differ from font to font. */
    private static final String SAMPLE = "il MW 01";

    private Typefaces() {
    }

    /** The paint lays out the sample as the expected typeface does, and not as the default does. */
    public static void assertDrawsIn(Typeface expected, Paint paint) {
        assertEquals(width(paint, expected), paint.measureText(SAMPLE), 0.01f);
        assertNotEquals(width(paint, Typeface.DEFAULT), paint.measureText(SAMPLE), 0.01f);
    }

    private static float width(Paint paint, Typeface typeface) {
        Paint copy = new Paint(paint);
        copy.setTypeface(typeface);
        return copy.measureText(SAMPLE);
    }
}

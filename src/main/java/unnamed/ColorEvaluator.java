/*
 * Interpolates between two packed ARGB ints for property animations. Alpha is blended directly,
 * while red, green and blue are first raised to the power 2.2, blended, then raised to 1/2.2 and
 * rescaled to 0..255. One stateless shared instance serves all callers.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator {
    public static final ColorEvaluator instance = new ColorEvaluator();

    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer; anything else throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int startInt = (Integer) startValue;
        float startA = ((float) ((startInt >> 24) & 255)) / 255.0f;
        int startInt2 = (Integer) endValue;
        // For a red byte of 128, 128/255 ≈ 0.502 becomes 0.502^2.2 ≈ 0.22; 255 stays 1.0 and 0
        // stays 0.
        float startR = (float) Math.pow((double) (((float) ((startInt >> 16) & 255)) / 255.0f), 2.2d);
        float startG = (float) Math.pow((double) (((float) ((startInt >> 8) & 255)) / 255.0f), 2.2d);
        float startB = (float) Math.pow((double) (((float) (startInt & 255)) / 255.0f), 2.2d);
        float endR = (float) Math.pow((double) (((float) ((startInt2 >> 16) & 255)) / 255.0f), 2.2d);
        float endG = (float) Math.pow((double) (((float) ((startInt2 >> 8) & 255)) / 255.0f), 2.2d);
        float endB = (float) Math.pow((double) (((float) (startInt2 & 255)) / 255.0f), 2.2d);
        // Each channel is blended by StringHelper.subtractAndMultiply with (end, start, fraction,
        // start), then shifted back into its byte: alpha to bit 24, red 16, green 8, blue 0.
        // startInt2 holds the end colour.
        return Integer.valueOf((Math.round(255.0f * StringHelper.subtractAndMultiply((((float) ((startInt2 >> 24) & 255)) / 255.0f), startA, fraction, startA)) << 24) | (Math.round(255.0f * ((float) Math.pow((double) StringHelper.subtractAndMultiply(endR, startR, fraction, startR), 0.45454545454545453d))) << 16) | (Math.round(255.0f * ((float) Math.pow((double) StringHelper.subtractAndMultiply(endG, startG, fraction, startG), 0.45454545454545453d))) << 8) | Math.round(255.0f * ((float) Math.pow((double) StringHelper.subtractAndMultiply(endB, startB, fraction, startB), 0.45454545454545453d))));
    }
}

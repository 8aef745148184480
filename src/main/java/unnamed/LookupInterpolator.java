/*
 * Interpolator that maps inputs between 0 and 1 linearly through evenly spaced sample values,
 * returning exactly 0 or 1 at or beyond the ends.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {

    public final float step;
    public final float[] values;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }

        float position = input * (values.length - 1);
        int currentIndex = (int) position;
        currentIndex = Math.min(currentIndex, values.length - 2);

        float slope = step;
        float v0 = values[currentIndex];
        float v1 = values[currentIndex + 1];

        // E.g. values {0, 0.5, 1} with input 0.75 give step 0.5 and index 1, so 0.5 + (0.25 / 0.5)
        // × 0.5 = 0.75.
        return v0 + ((input - (currentIndex * step)) / slope) * (v1 - v0);
    }
}

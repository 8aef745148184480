/*
 * Holds parallel color and position arrays for a gradient. The constructors give two colors at 0
 * and 1, three colors at 0, 0.5 and 1, or arrays copied from lists.
 */
package unnamed;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    public GradientStops(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        this.positions = new float[]{0.0f, 1.0f};
    }

    public GradientStops(int startColor, int centerColor, int endColor) {
        this.colors = new int[]{startColor, centerColor, endColor};
        this.positions = new float[]{0.0f, 0.5f, 1.0f};
    }

    public GradientStops(List<Integer> colorList, List<Float> positionList) {
        // The count comes from colorList alone: positionList needs at least as many entries or get
        // throws IndexOutOfBoundsException, extra positions are ignored, and a null element fails
        // on unboxing.
        int count = colorList.size();
        this.colors = new int[count];
        this.positions = new float[count];
        for (int i = 0; i < count; i++) {
            this.colors[i] = colorList.get(i).intValue();
            this.positions[i] = positionList.get(i).floatValue();
        }
    }
}

/*
 * Animation evaluator that moves each edge of a Rect in a straight line from the start rect to the
 * end rect.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startRect, Object endRect) {
        Rect rStart = (Rect)startRect;
        Rect rEnd = (Rect)endRect;
        // Example: fraction 0.5 with left going from 0 to 100 gives 50. The int cast truncates
        // toward zero.
        int left = rStart.left + (int)((rEnd.left - rStart.left)*fraction);
        int top = rStart.top + (int)((rEnd.top - rStart.top)*fraction);
        int offsetRight = (5 << 6);
        int right = rStart.right + (int)((rEnd.right - rStart.right)*fraction);
        int bottom = rStart.bottom + (int)((rEnd.bottom - rStart.bottom)*fraction);
        return new Rect(left, top, right , bottom);
    }

}

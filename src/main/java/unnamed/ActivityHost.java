package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * The shape screen (ObCShapeMainActivity) as its tool fragments see it: a colour or a gradient
 * chosen in the background tabs is applied here.
 */
public interface ActivityHost {
    void setShapeColor(int color, int bgColor);

    void setBackgroundGradient(GradientDrawable gradientDrawable);
}

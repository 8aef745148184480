package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The card a CardBackgroundImpl draws for (the card view's delegate): it holds the background
 * drawable, says whether corners get extra padding, and takes the minimum size and shadow padding.
 */
public interface CardHost {
    Drawable getCardBackground();

    void setCardBackground(Drawable drawable);

    boolean getPreventCornerOverlap();

    /** Applies each minimum only where it exceeds the minimum the user set. */
    void setMinWidthHeightInternal(int width, int height);

    void setShadowPadding(int left, int top, int right, int bottom);
}

package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that takes one side from its parent and sets the other by a ratio, so the card inside
 * keeps the design's shape. The card's shadow padding is added around the shape.
 *
 * aspect 0: the height is given and the width is (height - vertical padding) × ratio plus the
 * horizontal padding (ratio is width / height). aspect 1: the width is given and the height is
 * (width - horizontal padding) × ratio plus the vertical padding (ratio is height / width).
 */
public class AspectRatioRelativeLayout extends RelativeLayout {

    public int aspect = 1;
    public float aspectRatio;
    public int cardShadowPaddingHorizontal;
    public int cardShadowPaddingVertical;

    public AspectRatioRelativeLayout(Context context) {
        super(context);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
        requestLayout();
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setCardShadowPaddingHorizontal(int padding) {
        this.cardShadowPaddingHorizontal = padding;
    }

    public void setCardShadowPaddingVertical(int padding) {
        this.cardShadowPaddingVertical = padding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int horizontal = cardShadowPaddingHorizontal * 2;
            int vertical = cardShadowPaddingVertical * 2;
            if (aspect == 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = (int) ((height - vertical) * aspectRatio) + horizontal;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) ((width - horizontal) * aspectRatio) + vertical;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

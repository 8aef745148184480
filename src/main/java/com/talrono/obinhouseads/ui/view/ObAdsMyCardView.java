package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * A card whose height follows its width by aspectRatio (width / height); ratioWidth and
 * ratioHeight are the sizes that ratio was taken from. With no ratio set (0) it measures as a plain
 * CardView.
 */
public class ObAdsMyCardView extends CardView {
    public float aspectRatio = 0;
    public float ratioWidth = 0;
    public float ratioHeight = 0;

    public ObAdsMyCardView(Context context) {
        super(context);
    }

    public ObAdsMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio, float width, float height) {
        this.aspectRatio = aspectRatio;
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / aspectRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

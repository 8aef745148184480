package com.talrono.obfontpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * A card whose height follows its width by aspectRatio (width / height); ratioWidth and
 * ratioHeight are the sizes that ratio was taken from. With no ratio set (0) it measures as a plain
 * CardView.
 */
public class ObFontMyCardView extends CardView {
    public double aspectRatio = 0;
    public float ratioWidth = 0;
    public float ratioHeight = 0;

    public ObFontMyCardView(Context context) {
        super(context);
    }

    public ObFontMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

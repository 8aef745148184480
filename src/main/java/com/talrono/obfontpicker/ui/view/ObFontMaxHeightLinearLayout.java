package com.talrono.obfontpicker.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout no taller than the screen width the adapter hands it (screenWidth); until that is
 * set (0) it measures as a plain LinearLayout.
 */
public class ObFontMaxHeightLinearLayout extends LinearLayout {
    public Activity activity;
    public int screenWidth = 0;

    public ObFontMaxHeightLinearLayout(Context context) {
        super(context);
    }

    public ObFontMaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screenWidth > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

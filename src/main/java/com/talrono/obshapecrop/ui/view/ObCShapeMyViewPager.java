package com.talrono.obshapecrop.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the shape screen's tool tabs (shapes, backgrounds, adjust).
 */
public class ObCShapeMyViewPager extends ViewPager {

    public ObCShapeMyViewPager(Context context) {
        super(context);
    }

    public ObCShapeMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds no behaviour to ViewPager: both constructors pass straight through, and the two-argument
 * one is the one XML inflation uses.
 */
package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The More apps pages' advertise slider.
 */
public class ObAdsMyViewPager extends ViewPager {

    public ObAdsMyViewPager(Context context) {
        super(context);
    }

    public ObAdsMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds no behaviour to ViewPager: both constructors pass straight through, and the two-argument
 * one is the one XML inflation uses.
 */
package com.talrono.obfontpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The font picker's tab pager.
 */
public class ObFontMyViewPager extends ViewPager {

    public ObFontMyViewPager(Context context) {
        super(context);
    }

    public ObFontMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

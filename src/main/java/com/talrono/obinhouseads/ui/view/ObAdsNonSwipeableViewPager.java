package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import androidx.viewpager.widget.ViewPager;

/** Does not allow swiping.
 Replaces the pager's scroller with one that uses a decelerate interpolator
 and a fixed scroll duration.
 ObAdsNonSwipeableViewPager is a ViewPager sub-class
 */
public class ObAdsNonSwipeableViewPager extends ViewPager {
    public ObAdsNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field mScroller = null;
            // getDeclaredField sees only fields declared directly on CustomViewPager, so a field
            // named "k" must exist there or the lookup throws.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, new FixedDurationScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never allow swiping to switch between pages
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }
    //custom scroller duration
    public class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            // The decelerating interpolator slows each scroll toward its end.
            super(context, new DecelerateInterpolator());
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, as we want to define own.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}

/*
 * Moves the page indicator as a value animator runs: each frame reads the animated x coordinate
 * and pushes it into the PageIndicatorView, which is then redrawn.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.rd.PageIndicatorView;

public class IndicatorAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final IndicatorHolder holder;

    public IndicatorAnimationListener(IndicatorHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {

        IndicatorView indicatorView = holder;
        // Reads the property value holder registered under this exact name; the unboxing assumes
        // the animator produces Integer values for it.
        int coordinate = (Integer) animation.getAnimatedValue("ANIMATION_X_COORDINATE");
        IndicatorValueController.UpdateListener updateListener = indicatorView.updateListener;

        // With no listener set, frames are computed but nothing is redrawn; a listener that is not
        // a PageIndicatorUpdater would make the cast below throw.
        if (updateListener != null) {
            PageIndicatorView pageIndicatorView = ((PageIndicatorUpdater) updateListener).pageIndicatorView;
            pageIndicatorView.r = coordinate;
            pageIndicatorView.invalidate();
        }
    }
}

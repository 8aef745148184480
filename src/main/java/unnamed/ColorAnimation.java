/*
 * Drives a page indicator's color cross-fade with one value animator holding two ARGB properties,
 * one running start to end and the other end to start. On each frame both current colors are
 * written into the indicator view and it is redrawn. setColors rebuilds the two properties only
 * when the color pair changes, and progress seeks the animator to a fraction of the duration
 * rather than letting it play.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.rd.PageIndicatorView;

public class ColorAnimation extends IndicatorView<ValueAnimator> {

    public int startColor;
    public int endColor;

    public ColorAnimation(IndicatorAnimationController.AnimationListener listener) {
        super(listener);
    }

    @Override
    public ValueAnimator createAnimator() {
        ValueAnimator valueAnimation = new ValueAnimator();
        valueAnimation.setDuration(350);
        valueAnimation.setInterpolator(new DecelerateInterpolator());
        valueAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Both keys must match those built in createColorHolder, or the lookups find no
                // value.
                int color = (int) valueAnimator.getAnimatedValue("ANIMATION_COLOR");
                int reverseColor = (int) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE");

                if (listener != null) {
                    // The listener is cast to PageIndicatorListener, so any other listener type
                    // throws ClassCastException here.
                    PageIndicatorView indicatorView = ((PageIndicatorListener) listener).indicatorView;
                    indicatorView.i = color;
                    indicatorView.j = reverseColor;
                    indicatorView.invalidate();
                }
            }
        });

        return valueAnimation;
    }

    public PropertyValuesHolder createColorHolder(final boolean isReverse) {
        // The reverse holder swaps the endpoints under its own key, so one color fades in while
        // the other fades out.
        int start = isReverse ? endColor : startColor;
        int end = isReverse ? startColor : endColor;
        String key = isReverse ? "ANIMATION_COLOR_REVERSE" : "ANIMATION_COLOR";

        PropertyValuesHolder colorHolder = PropertyValuesHolder.ofInt(key, start, end);
        colorHolder.setEvaluator(new ArgbEvaluator());

        return colorHolder;
    }

    public ColorAnimation progress(float progress) {
        if (animator != null) {
            // E.g. progress 0.5 with a duration of 350 seeks to 175 ms.
            long playTime = (long) (progress * duration);
            // Seeking is skipped until setColors has given the animator values.
            if (animator.getValues() != null && animator.getValues().length > 0) {
                ((ValueAnimator) animator).setCurrentPlayTime(playTime);
            }
        }

        return this;
    }

    public ColorAnimation setColors(int startColor, int endColor) {
        // Nothing changes before the animator exists, or when both colors match the current pair,
        // so repeated calls keep the current animation values.
        if (animator != null && (this.startColor != startColor || this.endColor != endColor)) {
            this.startColor = startColor;
            this.endColor = endColor;

            PropertyValuesHolder holder = createColorHolder(false);
            PropertyValuesHolder reverseHolder = createColorHolder(true);
            ((ValueAnimator) animator).setValues(holder, reverseHolder);
        }

        return this;
    }
}

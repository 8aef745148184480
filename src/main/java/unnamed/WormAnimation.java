/*
 * Builds the worm indicator animation as one AnimatorSet: width moves from start to end over the
 * full duration, while height and radius shrink over the first half and grow back over the second.
 * Every frame writes the current width, height and radius into the page indicator view and
 * invalidates it. setDuration must come before setSizes, because setSizes bakes the stored
 * duration into new animators and rebuilds only when a size changes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.rd.PageIndicatorView;

public class WormAnimation extends IndicatorView {

    public int startWidth;
    public int endWidth;
    public int height;
    public int radius;

    public int currentWidth;
    public int currentHeight;
    public int currentRadius;

    public WormAnimation(IndicatorAnimation.AnimationListener listener) {
        super(listener);
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    @Override
    public IndicatorView setDuration(long duration) {
        this.duration = duration;

        // When animator is an AnimatorSet, as setSizes makes it, this only stores the duration for
        // the next rebuild.
        if (animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }

        return this;
    }

    public enum ValueKind {
        Width,
        Height,
        Radius,
    }

    public final ValueAnimator createValueAnimator(int start, int end, long duration, final ValueKind kind) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = (Integer) valueAnimator.getAnimatedValue();

                // The kind chosen at creation decides which current value this animator drives.
                switch (kind) {
                    case Width:
                        currentWidth = intValue;
                        break;

                    case Height:
                        currentHeight = intValue;
                        break;

                    case Radius:
                        currentRadius = intValue;
                        break;
                }

                // Push the current frame values straight into the indicator view and redraw it
                if (listener != null) {
                    PageIndicatorView indicatorView = ((PageIndicatorAnimationListener) listener).indicatorView;
                    indicatorView.r = currentWidth;
                    indicatorView.s = currentHeight;
                    indicatorView.k = currentRadius;
                    indicatorView.invalidate();
                }
            }
        });

        return valueAnimator;
    }

    public WormAnimation setSizes(int startWidth, int endWidth, int height, int radius) {
        boolean changed = this.startWidth != startWidth || this.endWidth != endWidth ||
        this.height != height || this.radius != radius;

        // Equal sizes keep the existing set and its old durations.
        if (changed) {
            this.animator = new AnimatorSet();
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            this.startWidth = startWidth;
            this.endWidth = endWidth;
            this.height = height;
            this.radius = radius;

            // Example: height 12 and radius 6 give smallerHeight 4 and smallerRadius 4, since 6 /
            // 1.5 is 4.0 cast to int; integer division drops remainders, so height 10 gives 3.
            int smallerHeight = (int) (height / 3);
            int smallerRadius = (int) (radius / 1.5);
            long duration = this.duration;

            // Current values start at the new start sizes, so a redraw before any frame shows the
            // start state.
            currentWidth = startWidth;
            currentHeight = height;
            currentRadius = radius;

            ValueAnimator widthAnimation = createValueAnimator(startWidth, endWidth, duration, ValueKind.Width);
            ValueAnimator heightAnimationFirst = createValueAnimator(height, smallerHeight, duration / 2, ValueKind.Height);
            ValueAnimator heightAnimationSecond = createValueAnimator(smallerHeight, height, duration / 2, ValueKind.Height);
            ValueAnimator radiusAnimationFirst = createValueAnimator(radius, smallerRadius, duration / 2, ValueKind.Radius);
            ValueAnimator radiusAnimationSecond = createValueAnimator(smallerRadius, radius, duration / 2, ValueKind.Radius);

            AnimatorSet set = (AnimatorSet) animator;
            // Width and both first halves start together; both second halves start when the first
            // height animator ends. With duration 300, width runs from 0 to 300 ms, and height and
            // radius shrink until 150 ms, then grow back until 300 ms.
            set.play(heightAnimationFirst).with(radiusAnimationFirst).with(widthAnimation)
                    .before(heightAnimationSecond).before(radiusAnimationSecond);
        }

        return this;
    }
}

package unnamed;

import android.animation.ValueAnimator;

/**
 * Each frame of the progress drawable's animator: blends the ring colour, moves the arc and
 * redraws.
 */
public class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MaterialProgressDrawable owner;
    public final MaterialProgressDrawable.MaterialProgressState ring;

    public RingUpdateListener(MaterialProgressDrawable owner, MaterialProgressDrawable.MaterialProgressState ring) {
        this.owner = owner;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float interpolatedTime = (float) animation.getAnimatedValue();
        owner.updateColor(interpolatedTime, ring);
        owner.applyTransformation(interpolatedTime, ring, false);
        owner.invalidateSelf();
    }
}

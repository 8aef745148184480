/*
 * Drives the repeating cycle of a progress drawable's spinner animation. On each repeat it saves
 * the current trim and rotation as the new starting values and moves to the next color, wrapping
 * round the color array. If the owner is marked as transitioning, it restarts the animator with a
 * 1332 ms duration and hides the arrow. Otherwise the rotation offset increases by 1 each cycle.
 */
package unnamed;

import android.animation.Animator;

public class BottomSheetAnimatorListener implements Animator.AnimatorListener {

    public final MaterialProgressDrawable owner;

    public final MaterialProgressDrawable.MaterialProgressState holder;

    public BottomSheetAnimatorListener(MaterialProgressDrawable owner, MaterialProgressDrawable.MaterialProgressState holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.rotationOffset = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Applies the final frame (fraction 1) before the values are copied, so the next cycle
        // starts where this one ended.
        owner.applyTransformation(1f, holder, true);
        holder.startTrim = holder.currentStartTrim;
        holder.endTrim = holder.currentEndTrim;
        holder.rotation = holder.currentRotation;
        // Example: with 4 colors at index 3, the next index is 0.
        holder.setColorIndex((holder.colorIndex + 1) % (holder.colors.length));

        if (owner.transitioning) {
            owner.transitioning = false;
            animation.cancel();
            animation.setDuration(1332L);
            animation.start();
            holder.setShowArrow(false);
        } else {
            owner.rotationOffset += 1.0f;
        }
    }

}

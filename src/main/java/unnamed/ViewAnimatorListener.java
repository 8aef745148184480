/*
 * Listener for one item-change animation in ItemChangeAnimator; when the animation ends it
 * restores the item view to its resting state and reports the change as finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator viewAnimator;
    public final ItemChangeAnimator recyclerAnimator;
    public final ItemChangeAnimator.ChangeInfo itemHolder;
    public final View itemView;

    public ViewAnimatorListener(ItemChangeAnimator recyclerAnimator, ItemChangeAnimator.ChangeInfo itemHolder, ViewPropertyAnimator viewAnimator, View itemView) {
        super();
        this.recyclerAnimator = recyclerAnimator;
        this.itemHolder = itemHolder;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the listener from the ViewPropertyAnimator, which belongs to the view and is
        // reused, so this end handler does not run again for later animations.
        this.viewAnimator.setListener(null);
        // Resets alpha and translation so a recycled view starts from its normal position and full
        // opacity.
        this.itemView.setAlpha(1f);
        this.itemView.setTranslationX(0f);
        this.itemView.setTranslationY(0f);
        this.recyclerAnimator.dispatchChangeFinished(this.itemHolder.oldHolder);
        // The holder is removed from changeAnimations before dispatchFinishedWhenDone runs, so
        // that call no longer counts this change as running.
        this.recyclerAnimator.changeAnimations.remove(this.itemHolder.oldHolder);
        this.recyclerAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // nothing to do when the change animation starts
    }
}

/*
 * Finishes the animation of one item in a RecyclerView item animator. When the animation ends, it
 * removes itself from the property animator, restores full alpha and reports the holder as
 * finished. It then removes the holder from the dispatcher's removeAnimations list and has the
 * dispatcher check whether all animations are done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderAnimatorListener extends AnimatorListenerAdapter {

    public final ItemChangeAnimator dispatcher;

    public final RecyclerView.ViewHolder holder;

    public final ViewPropertyAnimator animator;

    public final View itemView;

    public ViewHolderAnimatorListener(ItemChangeAnimator dispatcher, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View itemView) {
        this.dispatcher = dispatcher;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator aAnimator) {
        if (dispatcher == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animator aAnimator) {
        // Clearing the listener first stops later animations on the same view's animator from
        // calling back into this listener.
        animator.setListener(null);
        // Resets alpha so the item view isn't left faded after the animation.
        itemView.setAlpha(1);
        dispatcher.dispatchAnimationFinished(holder);
        dispatcher.removeAnimations.remove(holder);
        dispatcher.dispatchFinishedWhenDone();
    }

}

/*
 * Finishes a fragment's exit animation. When the Animator ends, it completes the container's view
 * transition and clears the fragment's stored animator. Then, only if the fragment's view has
 * actually left the container, it asks FragmentManagerImpl to move the fragment to its recorded
 * after-animating state. The constructor only captures the four collaborators.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View fragmentView;
    public final FragmentManagerImpl manager;
    public final Fragment fragment;

    public FragmentTransitionListener(FragmentManagerImpl fragmentManager, ViewGroup viewGroup, View view, Fragment fragment) {
        this.manager = fragmentManager;
        this.container = viewGroup;
        this.fragmentView = view;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.container.endViewTransition(this.fragmentView);
        Animator runningAnimator = this.fragment.getAnimator();
        this.fragment.setAnimator(null);
        if (runningAnimator != null && this.container.indexOfChild(this.fragmentView) < 0) {
            this.manager.moveToState(this.fragment, this.fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}

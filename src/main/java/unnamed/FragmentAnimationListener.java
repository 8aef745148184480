/*
 * Completes a fragment's transition once its animation ends by moving the fragment on to the state
 * it was headed for before animating.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public class FragmentAnimationListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final Fragment fragment;
    public final FragmentManagerImpl manager;

    public FragmentAnimationListener(FragmentManagerImpl fragmentManager, ViewGroup viewGroup, Fragment fragment) {
        this.manager = fragmentManager;
        this.container = viewGroup;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // View.post runs this later on the container's message loop rather than inside the
        // animation callback itself.
        this.container.post(new Runnable() {
            @Override
            public void run() {
                // The marker is cleared before the move, so only a run that still finds it set
                // moves the fragment; if something already cleared it, this does nothing.
                if (FragmentAnimationListener.this.fragment.getAnimatingAway() != null) {
                    FragmentAnimationListener.this.fragment.setAnimatingAway(null);
                    FragmentAnimationListener.this.manager.moveToState(FragmentAnimationListener.this.fragment, FragmentAnimationListener.this.fragment.getStateAfterAnimating(), 0, 0, false);
                }
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

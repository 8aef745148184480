/*
 * Supplies empty bodies for the start, cancel, pause and resume callbacks of a transition
 * listener, so subclasses only need to implement onTransitionEnd.
 */
package unnamed;

import androidx.transition.Transition;

/**
 * Transition listener whose callbacks do nothing.
 */
public abstract class EmptyTransitionListener implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}

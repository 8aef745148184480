package unnamed;

/**
 * Transition listener whose callbacks do nothing.
 */
public class EmptyTransitionListener implements Transition2.TransitionListener {
    /**
     * Each callback ignores its transition; a subclass can override only the ones it needs.
     */
    @Override
    public void onTransitionStart(Transition2 transition) {
    }

    @Override
    public void onTransitionCancel(Transition2 transition) {
    }

    @Override
    public void onTransitionPause(Transition2 transition) {
    }

    @Override
    public void onTransitionResume(Transition2 transition) {
    }
}

package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Captures fixed arguments so the work can run later as a Runnable.
 */
public final class FragmentTransitionRunnable implements Runnable {

    public final Fragment outFragment;
    public final Fragment inFragment;
    public final boolean isPop;
    public final y4 namedViews;
    public final View targetView;
    public final rc transitionImpl;
    public final Rect epicenterRect;

    public FragmentTransitionRunnable(
            Fragment outFragment,
            Fragment inFragment,
            boolean isPop,
            y4 namedViews,
            View targetView,
            rc transitionImpl,
            Rect epicenterRect) {
        this.outFragment = outFragment;
        this.inFragment = inFragment;
        this.isPop = isPop;
        this.namedViews = namedViews;
        this.targetView = targetView;
        this.transitionImpl = transitionImpl;
        this.epicenterRect = epicenterRect;
    }

    @Override
    public void run() {
        mc.c(outFragment, inFragment, isPop, namedViews, false);
        // The epicenter is applied only when a target view was given; otherwise only the first
        // call runs.
        if (targetView != null) {
            transitionImpl.j(targetView, epicenterRect);
        }
    }
}

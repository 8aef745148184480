/*
 * Deferred step of a fragment shared-element transition: when run, it gives the outgoing and
 * incoming fragments their shared-element end callbacks, using isPop and the named views. It then,
 * if a target view exists, writes that view's on-screen bounds into the epicenter rectangle it was
 * built with.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentTransitionImpl;

public final class FragmentTransitionRunnable implements Runnable {

    public final Fragment outFragment;
    public final Fragment inFragment;
    public final boolean isPop;
    public final ArrayMap<String, View> namedViews;
    public final View targetView;
    public final FragmentTransitionImpl transitionImpl;
    public final Rect epicenterRect;

    public FragmentTransitionRunnable(
            Fragment outFragment,
            Fragment inFragment,
            boolean isPop,
            ArrayMap<String, View> namedViews,
            View targetView,
            FragmentTransitionImpl transitionImpl,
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
        // Passing false marks these as end callbacks for the named views.
        FragmentTransition.callSharedElementStartEnd(outFragment, inFragment, isPop, namedViews, false);
        if (targetView != null) {
            // The Rect is filled in place, so any holder of this same epicenterRect sees the new
            // bounds; with no target view it keeps its earlier values.
            transitionImpl.getBoundsOnScreen(targetView, epicenterRect);
        }
    }
}

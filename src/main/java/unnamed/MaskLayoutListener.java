/*
 * Acts as a one-shot global layout listener. On its first layout callback it unregisters itself
 * and then applies a mask built from the layout's maskSource.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.talrono.obshapecrop.ui.other.ObCShapeMaskableFrameLayout;

public class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ObCShapeMaskableFrameLayout layout;
    public final ViewTreeObserver observer;	// Original ViewTreeObserver

    public MaskLayoutListener(final ObCShapeMaskableFrameLayout layout, final ViewTreeObserver obs) {
        super();

        this.layout = layout;
        this.observer = obs;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver obs = observer;

        // The observer saved at registration may have died since, and calling remove on a dead
        // observer throws IllegalStateException, so the view's current observer is used instead.
        if (!(obs.isAlive())) {
            obs = layout.getViewTreeObserver();
        }

        if (obs != null) {
            obs.removeOnGlobalLayoutListener(this);
        } else {
            ObCShapeMaskableFrameLayout.log(layout, "GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        }

        // The mask is built and applied even when removal failed, so in that case it can run again
        // on later layout passes.
        layout.applyMask(layout.createMask(layout.maskSource));
    }
}

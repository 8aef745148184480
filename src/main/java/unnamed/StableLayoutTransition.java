/*
 * LayoutTransition that always reports that a layout change is in progress.
 */
package unnamed;

import android.animation.LayoutTransition;

public final class StableLayoutTransition extends LayoutTransition {
    @Override public boolean isChangingLayout() { return true; }
}

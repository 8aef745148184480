package unnamed;

import android.view.View;

/**
 * Callback that receives a view's insets and returns the insets to apply.
 */
public interface OnInsetsAppliedListener {

    InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets);
}

/*
 * Callback for a view's window insets; it returns the insets to use.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public interface OnInsetsAppliedListener {

    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}

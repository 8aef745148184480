/*
 * Handles both ends of a fade on the host's fadingView. At start it makes the view visible,
 * announces the change for accessibility and asks a View parent to reapply insets. At the end it
 * restores full opacity, clears the listener on the host's previewImage and drops that reference.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class ViewFadeListener extends ViewPropertyAnimatorListenerAdapter {
  public final FadeHost owner;

  public ViewFadeListener(FadeHost owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(View view) {
    owner.fadingView.setAlpha(1.0f);
    owner.previewImage.setListener(null);
    owner.previewImage = null;
  }

  @Override
  public void onAnimationStart(View view) {
    owner.fadingView.setVisibility(View.VISIBLE);
    owner.fadingView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    if (owner.fadingView.getParent() instanceof View) {
      ViewCompat.requestApplyInsets((View) owner.fadingView.getParent());
    }
  }
}

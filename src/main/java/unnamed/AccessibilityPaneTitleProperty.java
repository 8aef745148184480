/*
 * Reads and writes a view's accessibility pane title for the ViewUtils.Property base and reports a
 * change only when the two titles differ as text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

/** Property for the accessibility pane title of a view. */
public class AccessibilityPaneTitleProperty extends ViewUtils.Property<CharSequence> {
  public AccessibilityPaneTitleProperty(int id, Class clazz, int frameworkMinSdk, int compatMinSdk) {
    super(id, clazz, frameworkMinSdk, compatMinSdk);
  }

  @Override
  public CharSequence getPaneTitle(View view) {
    return view.getAccessibilityPaneTitle();
  }

  @Override
  public void setPaneTitle(View view, CharSequence paneTitle) {
    view.setAccessibilityPaneTitle(paneTitle);
  }

  @Override
  public boolean isChanged(CharSequence title1, CharSequence title2) {
    // TextUtils.equals compares content, so two nulls count as unchanged, while null against an
    // empty title counts as changed.
    return !TextUtils.equals(title1, title2);
  }
}

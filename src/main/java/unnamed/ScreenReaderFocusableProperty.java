/*
 * Accessibility property adapter that reads and writes a view's screen-reader-focusable flag, and
 * reports an update only when the old and new Boolean values differ.
 */
package unnamed;

import android.view.View;

public class ScreenReaderFocusableProperty extends ViewUtils.AccessibilityProperty {
    public ScreenReaderFocusableProperty(int tagKey, Class type, int minSdk) {
        super(tagKey, type, minSdk);
    }

    @Override
    public Object getValue(View view) {
        return view.isScreenReaderFocusable();
    }

    @Override
    public void setValue(View view, Object value) {
        view.setScreenReaderFocusable((Boolean) value);
    }

    @Override
    public boolean shouldUpdate(Object oldValue, Object newValue) {
        return !valuesEqual((Boolean) oldValue, (Boolean) newValue);
    }
}

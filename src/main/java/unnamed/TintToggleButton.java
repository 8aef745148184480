/*
 * Toggle button that checks its context's theme with AppCompat's ThemeUtils and then has a
 * TextHelper read its attributes under the platform toggle-button default style.
 */
package unnamed;

import androidx.appcompat.widget.ThemeUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class TintToggleButton extends ToggleButton {
    public final TextHelper compoundButtonHelper;

    public TintToggleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.buttonStyleToggle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.compoundButtonHelper = new TextHelper(this);
        // The helper is built only after super has set up the view, since it is handed this view.
        this.compoundButtonHelper.loadFromAttributes(attributeSet, android.R.attr.buttonStyleToggle);
    }
}

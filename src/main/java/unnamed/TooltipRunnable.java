/*
 * Shows a tooltip on an anchor view that points the user to the font guide. Tapping the target
 * opens the font picker and marks the font tip as shown in preferences. Nothing is shown if the
 * host's activity is no longer alive.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;

import com.logodesigner.iconmaker.R;

public class TooltipRunnable implements Runnable {

    public final ConfigHolder host;
    public final View anchorView;
    public final int anchorOffset;

    public TooltipRunnable(ConfigHolder host, View anchorView, int anchorOffset) {
        this.host = host;
        this.anchorView = anchorView;
        this.anchorOffset = anchorOffset;
    }

    @Override
    public void run() {
        // Stops before building any UI when the activity is finishing or gone.
        if (!ActivityUtils.isActivityAlive(host.activity)) {
            return;
        }


        ResourceInfo.Builder builder = new ResourceInfo.Builder(anchorView, R.style.Tooltip);
        builder.autoDismiss = true;
        // The flag is saved after the picker is opened, on the same tap.
        builder.onTargetTouchListener = m -> {
            FontConfigManager fontManager = FontConfigManager.getInstance();
            fontManager.openFontPicker(host.activity);
            PreferencesManager.getInstance().setFontTipShow(true);
        };

        builder.animationEnable = true;
        builder.cancelable = true;
        builder.cornerRadius = 20.0f;
        // Shifts the tooltip vertically by the offset given to the constructor, in pixels.
        builder.topOffsetPx = anchorOffset;
        builder.maxWidth = 20;
        // Converts 16sp to pixels for this display; for example density 2 with a font scale of 1
        // gives 32 pixels.
        builder.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                builder.context.getResources().getDisplayMetrics());
        builder.dismissListener = new OnTooltipDismissListener() {
            @Override
            public void onDismiss() {
            }
        };

        builder.text = "Tap here to know\n\"How to use fonts?\"";

        builder.show();
    }
}

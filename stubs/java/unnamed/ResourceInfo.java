/*
 * Each show call builds a new dark, rounded TextView bubble in a PopupWindow from the builder's
 * fields and returns it. The anchor touch listener, when set, forwards only ACTION_DOWN while the
 * popup shows and returns false so the anchor still handles the touch; it is cleared on dismiss
 * before dismissListener runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the outside tooltip library (not served) whose builder the code names
 * ResourceInfo.Builder: a text bubble anchored to a view, built from the fields the callers set,
 * shown as a PopupWindow below or above the anchor; dismissListener hears its closing, and
 * onTargetTouchListener a touch on the anchor while it shows. maxWidth is in ems, textSize in px.
 */
public class ResourceInfo {

    public static class Builder {
        public final View anchor;
        public final int styleRes;
        public final Context context;
        public boolean cancelable;
        public boolean autoDismiss = true;
        public float cornerRadius;
        public int gravity = Gravity.BOTTOM;
        public OnTooltipDismissListener dismissListener;
        public String text;
        public boolean animationEnable = true;
        public int topOffsetPx;
        public int maxWidth;
        public float textSize;
        public View.OnClickListener onTargetTouchListener;

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
            this.context = anchor.getContext();
        }

        public PopupWindow show() {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(24, 16, 24, 16);
            if (maxWidth > 0) {
                textView.setMaxEms(maxWidth);
            }
            if (textSize > 0) {
                textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.DKGRAY);
            bubble.setCornerRadius(cornerRadius);
            textView.setBackground(bubble);
            final PopupWindow popup = new PopupWindow(textView,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(cancelable);
            popup.setFocusable(cancelable);
            popup.setAnimationStyle(animationEnable ? -1 : 0);
            if (autoDismiss) {
                textView.setOnClickListener(v -> popup.dismiss());
            }
            if (onTargetTouchListener != null) {
                anchor.setOnTouchListener((v, event) -> {
                    if (event.getAction() == android.view.MotionEvent.ACTION_DOWN && popup.isShowing()) {
                        onTargetTouchListener.onClick(v);
                    }
                    return false;
                });
            }
            popup.setOnDismissListener(() -> {
                if (onTargetTouchListener != null) {
                    anchor.setOnTouchListener(null);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            });
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int yOff = gravity == Gravity.TOP ? -(anchor.getHeight() + textView.getMeasuredHeight()) : 0;
            popup.showAsDropDown(anchor, 0, yOff + topOffsetPx);
            return popup;
        }
    }
}

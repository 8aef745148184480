/*
 * Base ViewGroup for a bar that fades itself in and out, sizes its action-button limit to the
 * screen, and consumes every hover and touch event it receives. animateToVisibility starts an
 * alpha animation and stores the target visibility in the shared VisibilityAnimatorListener. That
 * listener shows the view when the animation starts and applies the target only when it ends
 * uncancelled. setVisibility cancels any running animation first. measureChildLeft and
 * positionChild are layout helpers for subclasses, and onConfigurationChanged reloads the bar
 * height through the abstract setContentHeight and recomputes the presenter's maxActionButtons.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

public abstract class AbstractToolbarView extends ViewGroup {

    /**
     * One listener instance is reused by every animation, so finalVisibility always holds the
     * target of the most recent animateToVisibility call.
     */
    public final VisibilityAnimatorListener animatorListener = new VisibilityAnimatorListener();

    public ActionMenuView menuView;

    public ViewPropertyAnimatorCompat currentAnimator;

    public ToolbarPresenter presenter;

    public final Context themedContext;

    public boolean hoverBlocked;

    public boolean touchBlocked;

    public int contentHeight;

    public AbstractToolbarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AbstractToolbarView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedValue typedValue = new TypedValue();
        // The popup theme comes from the actionBarPopupTheme attribute; a wrapper is made only
        // when it resolves to a nonzero resource id, otherwise the plain context is used.
        if (context.getTheme().resolveAttribute(StyleAttributes.actionBarPopupTheme, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                this.themedContext = new ContextThemeWrapper(context, typedValue.resourceId);
            } else {
                this.themedContext = context;
            }
        } else {
            this.themedContext = context;
        }
    }

    /**
     * Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the child may take up to width. The result is
     * the width left after the child and the extra count, floored at zero: width 300, child 120
     * and count 8 give 172.
     */
    public int measureChildLeft(View view, int width, int heightMeasureSpec, int count) {
        view.measure(MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE), heightMeasureSpec);
        return Math.max(0, (width - view.getMeasuredWidth()) - count);
    }

    /**
     * width is an x coordinate and bottom is the available height below top; the child is centered
     * vertically. With z the child ends at x and the return is negative, so adding it to x walks
     * leftwards: x 300, a 40 by 24 child, top 0 and bottom 56 lay out (260, 16, 300, 40) and
     * return -40.
     */
    public int positionChild(View view, int width, int top, int bottom, boolean z) {
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        int i = ((bottom - measuredHeight) / 2) + top;
        if (z) {
            view.layout(width - measuredWidth, i, width, measuredHeight + i);
        } else {
            view.layout(width, i, measuredWidth + width, measuredHeight + i);
        }
        return z ? -measuredWidth : measuredWidth;
    }

    public ViewPropertyAnimatorCompat animateToVisibility(int visibility, long duration) {
        // Cancelling the earlier animation marks the shared listener canceled so its end cannot
        // apply the old target; the new animation's start clears the flag.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        ViewPropertyAnimatorCompat animate;
        // 0 is View.VISIBLE. Alpha is reset to 0 only when the view is hidden, so an already
        // visible view fades in from its current alpha.
        if (visibility == 0) {
            if (getVisibility() != 0) {
                setAlpha(0.0f);
            }
            animate = ViewCompat.animate(this);
            animate.alpha(1.0f);
            animate.setDuration(duration);
            this.animatorListener.finalVisibility = visibility;
            currentAnimator = animate;
            View animatedView = this;
            if (animatedView != null) {
                animate.setListener(this.animatorListener);
            }
            return animate;
        }
        animate = ViewCompat.animate(this);
        animate.alpha(0.0f);
        animate.setDuration(duration);
        this.animatorListener.finalVisibility = visibility;
        currentAnimator = animate;
        View animatedView = this;
        if (animatedView != null) {
            animate.setListener(this.animatorListener);
        }
        return animate;
    }

    public int getAnimatedVisibility() {
        // While an animation is pending this reports its target, for example GONE during a
        // fade-out even though the view is still VISIBLE.
        return currentAnimator != null ? this.animatorListener.finalVisibility : getVisibility();
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The height comes from ActionBar_height in actionBarStyle, 0 when unset, and reaches the
        // subclass through setContentHeight.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, StyleableAttrs.ActionBar, StyleAttributes.actionBarStyle, 0);
        setContentHeight(obtainStyledAttributes.getLayoutDimension(StyleableAttrs.ActionBar_height, 0));
        obtainStyledAttributes.recycle();
        ToolbarPresenter presenter = this.presenter;
        if (presenter != null) {
            // pick how many action buttons fit the current screen size
            Configuration presenterConfiguration = presenter.context.getResources().getConfiguration();
            int screenWidthDp = presenterConfiguration.screenWidthDp;
            int screenHeightDp = presenterConfiguration.screenHeightDp;
            int maxButtons;
            // Thresholds are in dp and tested from the widest case down: a 411 dp wide phone with
            // smallest width 411 gets 3 buttons, a 540 dp width gets 4, and a smallest width above
            // 600 gets 5.
            if (presenterConfiguration.smallestScreenWidthDp > 600 || screenWidthDp > 600
                    || (screenWidthDp > 960 && screenHeightDp > 720)
                    || (screenWidthDp > 720 && screenHeightDp > 960)) {
                maxButtons = 5;
            } else if (screenWidthDp >= 500
                    || (screenWidthDp > 640 && screenHeightDp > 480)
                    || (screenWidthDp > 480 && screenHeightDp > 640)) {
                maxButtons = 4;
            } else if (screenWidthDp >= 360) {
                maxButtons = 3;
            } else {
                maxButtons = 2;
            }
            presenter.maxActionButtons = maxButtons;
            MenuBuilder menu = presenter.menu;
            if (menu != null) {
                // Passing true makes the menu rebuild its items so the new button limit takes
                // effect.
                menu.onItemsChanged(true);
            }
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent motionEvent) {
        boolean onHoverEvent;
        int actionMasked = motionEvent.getActionMasked();
        // 9 is ACTION_HOVER_ENTER. If the superclass does not handle the enter, the rest of that
        // hover sequence is skipped until exit (10) or cancel (3) clears the flag; returning true
        // keeps hover from reaching views behind the bar.
        if (actionMasked == 9) {
            this.hoverBlocked = false;
        }
        if (!this.hoverBlocked) {
            onHoverEvent = super.onHoverEvent(motionEvent);
            if (actionMasked == 9 && !onHoverEvent) {
                this.hoverBlocked = true;
            }
        }
        if (actionMasked == 10 || actionMasked == 3) {
            this.hoverBlocked = false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean onTouchEvent;
        int actionMasked = motionEvent.getActionMasked();
        // Same scheme for touches: 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL, and
        // returning true consumes every touch.
        if (actionMasked == 0) {
            this.touchBlocked = false;
        }
        if (!this.touchBlocked) {
            onTouchEvent = super.onTouchEvent(motionEvent);
            if (actionMasked == 0 && !onTouchEvent) {
                this.touchBlocked = true;
            }
        }
        if (actionMasked == 1 || actionMasked == 3) {
            this.touchBlocked = false;
        }
        return true;
    }

    public abstract void setContentHeight(int i);

    @Override
    public void setVisibility(int visibility) {
        // Cancelling first stops a running fade from later overwriting the visibility set here;
        // nothing happens when the value is unchanged.
        if (visibility != getVisibility()) {
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }
            super.setVisibility(visibility);
        }
    }

    public class VisibilityAnimatorListener implements ViewPropertyAnimatorListener {

        public int finalVisibility;
        public boolean canceled = false;

        @Override
        public void onAnimationCancel(View view) {
            canceled = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            // A cancelled animation leaves visibility and currentAnimator untouched.
            if (!canceled) {
                AbstractToolbarView.this.currentAnimator = null;
                // super.setVisibility bypasses this class's override, which would cancel the
                // animator delivering this callback.
                AbstractToolbarView.super.setVisibility(this.finalVisibility);
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Showing the view at start lets a fade-in be seen; like onAnimationEnd it goes
            // through super so it does not cancel itself.
            AbstractToolbarView.super.setVisibility(View.VISIBLE);
            this.canceled = false;
        }
    }

}

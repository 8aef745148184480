/*
 * An invisible, zero-size view that only carries guideline positions in its
 * ConstraintLayout.LayoutParams. Each setter changes one guideline field and passes the params
 * back through setLayoutParams so the parent lays out again, while visibility stays GONE because
 * the override drops every change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class GuidelineView extends View {
    public GuidelineView(Context context) {
        super(context);
        // It calls super because this class's own setVisibility ignores every call.
        super.setVisibility(View.GONE);
    }

    /**
     * Draws nothing, not even a background, because super.draw is never called.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports 0 by 0 whatever specs the parent passes, so the view never takes up space.
        this.setMeasuredDimension(0, 0);
    }

    public void setGuidelineBegin(int margin) {
        // Requires the view to already have ConstraintLayout.LayoutParams; with other params the
        // cast throws, and with none the field write throws a NullPointerException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.getLayoutParams();
        layoutParams.guideBegin = margin;
        this.setLayoutParams(layoutParams);
    }

    public void setGuidelineEnd(int margin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.getLayoutParams();
        layoutParams.guideEnd = margin;
        this.setLayoutParams(layoutParams);
    }

    public void setGuidelinePercent(float ratio) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.getLayoutParams();
        layoutParams.guidePercent = ratio;
        this.setLayoutParams(layoutParams);
    }

    @Override
    public void setVisibility(int visibility) {
    }
}

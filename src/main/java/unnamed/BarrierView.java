package unnamed;

import androidx.constraintlayout.solver.widgets.Barrier;
import androidx.constraintlayout.widget.ConstraintHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * Helper view that holds barrier params; it is hidden by default.
 */
public class BarrierView extends ConstraintHelper {
    public Barrier params;
    public int type;
    public int spareCount;

    public BarrierView(Context context) {
        super(context);
        super.setVisibility(GONE);
    }

    /**
     * Creates the barrier params; the given attributes are not used
     */
    @Override
    public void init(AttributeSet attrs) {
        super.init(null);
        params = new Barrier();
        // widget and params are the same object, so later changes to params are seen through
        // widget.
        mHelperWidget = params;
        validateParams();
    }

    /**
     * params is null until init runs, so this and the margin setters need init first.
     */
    public int getMargin() {
        return params.getMargin();
    }

    public int getType() {
        return type;
    }

    /**
     * Sets whether GONE widgets are allowed
     */
    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        params.setAllowsGoneWidget(allowsGoneWidget);
    }

    public void setDpMargin(int margin) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // This converts dp to px, rounding half up. For example, 7 dp at density 1.5 is 10.5, plus
        // 0.5 gives 11 px. A negative value truncates toward zero: -7 gives -10.
        int px = (int) ((margin * metrics.density) + 0.5f);
        params.setMargin(px);
    }

    public void setMargin(int margin) {
        params.setMargin(margin);
    }

    /**
     * Sets the barrier type
     *
     * @param type the type
     */
    public void setType(int type) {
        // This is stored here and also copied into params.
        this.type = type;
        params.setBarrierType(type);
    }

}

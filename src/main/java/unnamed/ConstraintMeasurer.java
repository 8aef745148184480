/*
 * Measures constraint-solver widgets through a pluggable Measurer callback and sets a container's
 * size before running layout. measureWidget fills the shared Measure from a widget's behaviours
 * and size, lets the callback write the measured values, and copies them back onto the widget.
 * collectMatchConstraintWidgets gathers the children that have a MATCH_CONSTRAINT dimension into a
 * reused list. applyContainerSize sets a size no smaller than the minimums and then lays out the
 * stored container.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class ConstraintMeasurer {
    public final ArrayList<ConstraintWidget> matchConstraintWidgets = new ArrayList<>();
    public ConstraintWidgetContainer container;
    /**
     * One instance is reused and overwritten by every measureWidget call, so it holds only the
     * last request and result.
     */
    public Measure measure = new Measure();

    public ConstraintMeasurer(ConstraintWidgetContainer container) {
        this.container = container;
    }

    /**
     * Returns the measureChanged value the callback leaves in Measure; layVer sits in layoutPass
     * only while the callback runs.
     */
    public final boolean measureWidget(Measurer measurer, ConstraintWidget widget, int layVer) {
        measure.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
        measure.verticalBehavior = widget.getVerticalDimensionBehaviour();
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measureChanged = false;
        measure.layoutPass = layVer;
        boolean horizontalMatchConstraints =
                measure.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints =
                measure.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // A ratio counts only when that axis is MATCH_CONSTRAINT and mDimensionRatio is positive.
        boolean horizontalUseRatio = horizontalMatchConstraints && widget.mDimensionRatio > 0;
        boolean verticalUseRatio = verticalMatchConstraints && widget.mDimensionRatio > 0;
        // With a ratio and a resolved default of 4 on that axis, the callback sees FIXED together
        // with the widget's current width instead of MATCH_CONSTRAINT.
        if (horizontalUseRatio && widget.mResolvedMatchConstraintDefault[0] == 4) {
            measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalUseRatio && widget.mResolvedMatchConstraintDefault[1] == 4) {
            measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.setHasBaseline(measure.measuredHasBaseline);
        widget.setBaselineDistance(measure.measuredBaseline);
        // Reset after the callback, so layoutPass is nonzero only during a measurement.
        measure.layoutPass = 0;
        return measure.measureChanged;
    }

    public final void applyContainerSize(
            ConstraintWidgetContainer widgetContainer, int widthSize, int heightSize) {
        // The current minimums are saved here and restored at the end, so the zeroing below lasts
        // only while the size is set.
        int paddingLeft = widgetContainer.getMinWidth();
        int paddingTop = widgetContainer.getMinHeight();
        widgetContainer.setMinWidth(0);
        widgetContainer.setMinHeight(0);
        widgetContainer.setWidth(widthSize);
        int minWidth = widgetContainer.getMinWidth();
        // If the requested width is below the minimum the container now reports, the container is
        // widened to it; for example, widthSize 50 with a reported minimum of 80 gives width 80.
        if (widthSize < minWidth) {
            widgetContainer.setWidth(minWidth);
        }
        widgetContainer.setHeight(heightSize);
        int minHeight = widgetContainer.getMinHeight();
        if (heightSize < minHeight) {
            widgetContainer.setHeight(minHeight);
        }
        widgetContainer.setMinWidth(paddingLeft);
        widgetContainer.setMinHeight(paddingTop);
        // Layout runs on the container field, not on the widgetContainer argument.
        container.layout();
    }

    public void collectMatchConstraintWidgets(ConstraintWidgetContainer constraintWidgetContainer) {
        // Cleared first, so repeated calls do not pile up widgets; a widget with either axis
        // MATCH_CONSTRAINT is added once.
        matchConstraintWidgets.clear();
        int widgetsCounts = constraintWidgetContainer.mChildren.size();
        for (int i = 0; i < widgetsCounts; i++) {
            ConstraintWidget widget = constraintWidgetContainer.mChildren.get(i);
            if (widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                matchConstraintWidgets.add(widget);
            }
        }
        // The graph is invalidated after every collection, even when no widget was added.
        constraintWidgetContainer.invalidateGraph();
    }

    /**
     * Callback that reads the input fields of Measure and must fill the measured size and baseline
     * fields, optionally setting measureChanged.
     */
    public interface Measurer {
        void measure(ConstraintWidget widget, Measure measure);
    }

    /**
     * The first four fields are inputs set by measureWidget; the measured fields and
     * measureChanged are outputs from the Measurer.
     */
    public static class Measure {
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public boolean measuredHasBaseline;
        public int measuredBaseline;
        public boolean measureChanged;
        public int layoutPass;
    }
}

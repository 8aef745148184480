package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class ConstraintMeasurer {
    public final ArrayList<ConstraintWidget> matchConstraintWidgets = new ArrayList<>();
    public ConstraintWidgetContainer container;
    public Measure measure = new Measure();

    public ConstraintMeasurer(ConstraintWidgetContainer container) {
        this.container = container;
    }

    /**
     * Copies the widget's current behaviour and size into the shared Measure before handing it to
     * the measurer. measureChanged starts false, so the result reflects only this call.
     */
    public final boolean measureWidget(Measurer measurer, ConstraintWidget widget, int layVer) {
        measure.horizontalBehavior = widget.m();
        measure.verticalBehavior = widget.q();
        measure.horizontalDimension = widget.r();
        measure.verticalDimension = widget.l();
        measure.measureChanged = false;
        measure.layoutPass = layVer;
        boolean horizontalMatchConstraints =
                measure.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints =
                measure.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalUseRatio = horizontalMatchConstraints && widget.U > 0;
        boolean verticalUseRatio = verticalMatchConstraints && widget.U > 0;
        // When U is positive and p for that axis is 4, the axis is passed to the measurer as FIXED
        // instead of MATCH_CONSTRAINT.
        if (horizontalUseRatio && widget.p[0] == 4) {
            measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalUseRatio && widget.p[1] == 4) {
            measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        measurer.measure(widget, measure);
        widget.N(measure.measuredWidth);
        widget.I(measure.measuredHeight);
        widget.A = measure.measuredHasBaseline;
        widget.F(measure.measuredBaseline);
        // Reset after measuring so the reused Measure carries no pass number into later calls.
        measure.layoutPass = 0;
        return measure.measureChanged;
    }

    /**
     * Z and a0 are saved first and restored after the sizes are set, so L(0)/K(0) do not persist.
     * S and T are clamped to at least the Z and a0 read after the reset.
     */
    public final void applyContainerSize(
            ConstraintWidgetContainer widgetContainer, int widthSize, int heightSize) {
        int paddingLeft = widgetContainer.Z;
        int paddingTop = widgetContainer.a0;
        widgetContainer.L(0);
        widgetContainer.K(0);
        widgetContainer.S = widthSize;
        int minWidth = widgetContainer.Z;
        if (widthSize < minWidth) {
            widgetContainer.S = minWidth;
        }
        widgetContainer.T = heightSize;
        int minHeight = widgetContainer.a0;
        if (heightSize < minHeight) {
            widgetContainer.T = minHeight;
        }
        widgetContainer.L(paddingLeft);
        widgetContainer.K(paddingTop);
        // Q is called on the field container, not on the widgetContainer argument.
        container.Q();
    }

    public void collectMatchConstraintWidgets(ConstraintWidgetContainer constraintWidgetContainer) {
        // Cleared first, so the list holds only widgets found in this call.
        matchConstraintWidgets.clear();
        int widgetsCounts = constraintWidgetContainer.o0.size();
        for (int i = 0; i < widgetsCounts; i++) {
            ConstraintWidget widget = constraintWidgetContainer.o0.get(i);
            // A widget qualifies if either axis is MATCH_CONSTRAINT.
            if (widget.m() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || widget.q() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                matchConstraintWidgets.add(widget);
            }
        }
        constraintWidgetContainer.X();
    }

    public interface Measurer {
        void measure(ConstraintWidget widget, Measure measure);
    }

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

package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;

/**
 * Told when the widget has been added to a layout container.
 */
public interface NodeListener {
    void onAdded(ConstraintWidgetContainer container);
}

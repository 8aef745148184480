/*
 * Collects a widget's children into a constraint-solver WidgetGroup and then runs the dependents
 * walk from each child. forEachChild adds every stored child to the given group before any walk
 * starts, then calls Grouping.findDependents once per child with the same direction d and the
 * shared list of groups.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.widgets.analyzer.Grouping;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;

public class ChildContainer extends ConstraintWidget implements NodeListener {

    /**
     * Only the first childCount slots are read, so childCount must stay at or below the array
     * length, which is 4 here; a larger count makes both loops throw
     * ArrayIndexOutOfBoundsException.
     */
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    /**
     * All children join NodeVisitor in the first loop, so when the walk from the first child
     * begins, every sibling is already a member of that group.
     */
    public void forEachChild(ArrayList<WidgetGroup> nodeVisitors, int d, WidgetGroup NodeVisitor) {
        for (int i = 0; i < childCount; i++) {
            NodeVisitor.add(children[i]);
        }

        for (int i = 0; i < childCount; i++) {
            Grouping.findDependents(children[i], d, nodeVisitors, NodeVisitor);
        }
    }

    @Override
    public void onAdded(ConstraintWidgetContainer container) {
    }
}

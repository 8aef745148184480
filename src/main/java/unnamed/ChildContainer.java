package unnamed;

import java.util.ArrayList;

/**
 * Children live in a fixed array; only entries below childCount are read.
 */
public class ChildContainer extends ConstraintWidget implements NodeListener {

    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    /**
     * Two passes: every direct child is visited before any child is descended into, so the visitor
     * sees all siblings first. d is passed to HashUtils.visitChild unchanged.
     */
    public void forEachChild(ArrayList<NodeVisitor> nodeVisitors, int d, NodeVisitor NodeVisitor) {
        for (int i = 0; i < childCount; i++) {
            NodeVisitor.visit(children[i]);
        }

        for (int i = 0; i < childCount; i++) {
            HashUtils.visitChild(children[i], d, nodeVisitors, NodeVisitor);
        }
    }

    @Override
    public void onAdded(ConstraintWidgetContainer container) {
    }
}

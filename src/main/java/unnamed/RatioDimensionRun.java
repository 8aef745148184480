/*
 * Positions a guide-like widget along one axis from a single dependency node. setupDependencies
 * links this run's node to the start or end of the widget's horizontal or vertical run, depending
 * on orientation and margins. update computes the position once that dependency has a value, and
 * applyResolved copies it into the widget's x or y. Orientation 1 selects the horizontal side; any
 * other value selects the vertical side.
 */
package unnamed;

public class RatioDimensionRun extends LayoutWidget {

    public RatioDimensionRun(ConstraintWidget widget) {
        super(widget);

        // Both dimension runs are invalidated up front. The widget must be a SideAnchorWidget,
        // since the orientation is read through a cast.
        widget.horizontalDimension.invalidate();
        widget.verticalDimension.invalidate();

        this.orientation = ((SideAnchorWidget)widget).orientation;
    }

    @Override
    public void update(DependencyListener dependency) {
        // Acts only on an unresolved, valid node. The position is the first dependency's value times
        // dimensionRatio, rounded: 200 × 0.25 + 0.5 = 50.5, which becomes 50.
        if (this.node.resolved) {
            return;
        }
        if (this.node.invalidated) {
            return;
        }
        // this.node.dependencies receives only the one run start or end added in
        // setupDependencies, so index 0 is that node.
        DependencyNode node = (DependencyNode) this.node.dependencies.get(0);
        SideAnchorWidget guideline = (SideAnchorWidget) this.widget;
        int position = (int) (node.value * guideline.dimensionRatio + 0.5f);
        this.node.resolve(position);
    }

    @Override
    public void setupDependencies() {
        ConstraintWidget guideline = this.widget;
        int leftMargin = ((SideAnchorWidget)guideline).leftMargin;
        int rightMargin = ((SideAnchorWidget)guideline).rightMargin;

        if (((SideAnchorWidget)guideline).orientation == 1) {
            // A margin of -1 means unset, and leftMargin takes precedence over rightMargin. A
            // right margin is stored negated, so rightMargin 16 gives margin -16.
            if (leftMargin != -1) {
                this.node.dependencies.add(guideline.runs.horizontal.start);
                guideline.runs.horizontal.start.targets.add(this.node);
                this.node.margin = leftMargin;
            } else if (rightMargin != -1) {
                this.node.dependencies.add(guideline.runs.horizontal.end);
                guideline.runs.horizontal.end.targets.add(this.node);
                this.node.margin = -rightMargin;
            } else {
                // With neither margin set, the node is marked wrapped and tied to the run's end
                // with no margin.
                this.node.wrapped = true;

                this.node.dependencies.add(guideline.runs.horizontal.end);
                guideline.runs.horizontal.end.targets.add(this.node);
            }

            // These calls link in the opposite direction: this node lists the dimension run's
            // start and end as targets, and each of them records this node as a dependency.
            addDependency(guideline.horizontalDimension.start);
            addDependency(guideline.horizontalDimension.end);
        } else {
            if (leftMargin != -1) {
                this.node.dependencies.add(guideline.runs.vertical.start);
                guideline.runs.vertical.start.targets.add(this.node);
                this.node.margin = leftMargin;
            } else if (rightMargin != -1) {
                this.node.dependencies.add(guideline.runs.vertical.end);
                guideline.runs.vertical.end.targets.add(this.node);
                this.node.margin = -rightMargin;
            } else {
                this.node.wrapped = true;

                this.node.dependencies.add(guideline.runs.vertical.end);
                guideline.runs.vertical.end.targets.add(this.node);
            }

            addDependency(guideline.verticalDimension.start);
            addDependency(guideline.verticalDimension.end);
        }
    }

    @Override
    public void applyResolved() {
        if (((SideAnchorWidget)this.widget).orientation == 1) {
            // Only one coordinate is written, matching the axis chosen by orientation in
            // setupDependencies.
            this.widget.x = this.node.value;
        } else {
            this.widget.y = this.node.value;
        }
    }

    @Override
    public void invalidate() {
        this.node.invalidate();
    }

    @Override
    public boolean canBeWrapped() {
        return false;
    }

    /**
     * node becomes a target of this run's node and records this run's node among its own
     * dependencies. this.node.dependencies is left unchanged, which keeps the single dependency
     * that update reads.
     */
    public final void addDependency(DependencyNode node) {
        this.node.targets.add(node);
        node.dependencies.add(this.node);
    }
}

/*
 * Dependency-graph run for a barrier widget. addDependencies links the barrier's single start node
 * to one edge of each referenced widget, chosen by barrierType 0 to 3 (left, right, top, bottom),
 * and ties that node to the barrier's own start and end nodes. resolve then places the barrier at
 * the smallest target value for types 0 and 2, or the largest for the others, plus the margin.
 * updateDimension copies the value into x or y. canResolve always returns false, and reset drops
 * the run group and clears the start node.
 */
package unnamed;

import java.util.Iterator;

public class BarrierRun extends LayoutWidget {
    public BarrierRun(ConstraintWidget layout){super(layout);}

    @Override
    public void reset() {
        this.runGroup = null;
        this.start.clear();
    }

    @Override
    public boolean canResolve() {return false;}

    @Override
    public void resolve(DependencyListener dependencyListener) {
        BarrierParams barrier = (BarrierParams)this.widget;
        int barrierType = barrier.barrierType;
        // n starts at 0, so for types 1 and 3 the result never goes below the margin, even when
        // every target is negative. With no targets, min stays -1 and types 0 and 2 resolve to
        // margin - 1.
        int n = 0;
        // Only the edge nodes added in addDependencies are in targets. The barrier's own run nodes
        // are linked the other way by linkTo, so they are not scanned here.
        Iterator<DependencyNode> targets = this.start.targets.iterator();

        int min = -1;
        while(targets.hasNext()) {
            int dimension = targets.next().value;
            if (min == -1 || dimension < min) {
                min = dimension;
            }

            if (n < dimension) {
                n = dimension;
            }
        }

        // Left and top barriers take the minimum edge; the other types take the maximum. Example:
        // targets 40, 10 and 25 with margin 8 give 18 for a left barrier and 48 for a right one.
        if (barrierType != 0 && barrierType != 2) {
            this.start.resolve(n + barrier.margin);
        } else {
            this.start.resolve(min + barrier.margin);
        }

    }

    @Override
    public void addDependencies(){
        ConstraintWidget layout = this.widget;
        if (layout instanceof BarrierParams) {
            this.start.delegateToWidgetRun = true;
            BarrierParams barrier = (BarrierParams)layout;
            int caller = barrier.barrierType;
            boolean allowsGone = barrier.allowsGoneWidget;
            ConstraintWidget reference;
            // A barrierType outside 0 to 3 adds no links at all.
            switch (caller) {
                case 0:
                    this.start.type = DependencyNode.Orientation.LEFT;

                    for(int left = 0; left < barrier.widgetsCount; ++left) {
                        reference = barrier.widgets[left];
                        // Widgets with visibility 8 are skipped unless the barrier allows gone
                        // widgets.
                        if (allowsGone || reference.visibility != 8) {
                            DependencyNode node = reference.horizontalRun.start;
                            // The link is two-way: the reference edge records the barrier start
                            // among its dependencies, and the barrier start records the edge in
                            // targets, which resolve later scans.
                            node.dependencies.add(this.start);
                            this.start.targets.add(node);
                        }
                    }
                    // The barrier's own horizontal start and end become dependencies of the start
                    // node, so they follow its resolved value.
                    this.linkTo(this.widget.horizontalRun.start);
                    this.linkTo(this.widget.horizontalRun.end);
                    break;
                case 1:
                    this.start.type = DependencyNode.Orientation.RIGHT;

                    for(int right = 0; right < barrier.widgetsCount; ++right) {
                        reference = barrier.widgets[right];
                        if (allowsGone || reference.visibility != 8) {
                            DependencyNode node = reference.horizontalRun.end;
                            node.dependencies.add(this.start);
                            this.start.targets.add(node);
                        }
                    }
                    this.linkTo(this.widget.horizontalRun.start);
                    this.linkTo(this.widget.horizontalRun.end);
                    break;
                case 2:
                    this.start.type = DependencyNode.Orientation.TOP;

                    for(int top = 0; top < barrier.widgetsCount; ++top) {
                        reference = barrier.widgets[top];
                        if (allowsGone || reference.visibility != 8) {
                            DependencyNode node = reference.verticalRun.start;
                            node.dependencies.add(this.start);
                            this.start.targets.add(node);
                        }
                    }
                    this.linkTo(this.widget.verticalRun.start);
                    this.linkTo(this.widget.verticalRun.end);
                    break;
                case 3:
                    this.start.type = DependencyNode.Orientation.BOTTOM;

                    for(int bottom = 0; bottom < barrier.widgetsCount; ++bottom) {
                        reference = barrier.widgets[bottom];
                        if (allowsGone || reference.visibility != 8) {
                            DependencyNode node = reference.verticalRun.end;
                            node.dependencies.add(this.start);
                            this.start.targets.add(node);
                        }
                    }
                    this.linkTo(this.widget.verticalRun.start);
                    this.linkTo(this.widget.verticalRun.end);
            }

        }
    }

    @Override
    public void updateDimension(){
        ConstraintWidget widget = this.widget;
        if (widget instanceof BarrierParams) {
            int barrierType = ((BarrierParams)widget).barrierType;
            // Types 0 and 1 are horizontal, so the resolved value becomes x. Every other type sets
            // y.
            if (barrierType == 0 || barrierType == 1) {
                this.widget.x = this.start.value;
                return;
            }

            this.widget.y = this.start.value;
        }

    }

    /**
     * This is the reverse of the links made in the loops: the given node goes into start's
     * dependencies, and start goes into that node's targets.
     */
    public final void linkTo(DependencyNode dependencyNode) {
        this.start.dependencies.add(dependencyNode);
        dependencyNode.targets.add(this.start);
    }
}

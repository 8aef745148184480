/*
 * Tracks a widget's width or height as a dependency node. The orientation type is chosen from the
 * widget class. resolve stores the value once and then notifies each listener.
 */
package unnamed;

import java.util.Iterator;

public class DimensionDependency extends DependencyNode {
    public int pendingValue;

    public DimensionDependency(LayoutWidget widget) {
        super(widget);
        if (widget instanceof HorizontalLayoutWidget) {
            this.type = Orientation.HORIZONTAL_DIMENSION;
        } else {
            this.type = Orientation.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void resolve(int value) {
        // Only the first resolve takes effect; later calls with a different value are ignored, and
        // listeners are never notified twice.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        Iterator<DependencyListener> it = this.dependencies.iterator();
        while (it.hasNext()) {
            DependencyListener dependency = it.next();
            dependency.update(dependency);
        }
    }
}

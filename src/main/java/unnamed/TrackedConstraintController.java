package unnamed;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

/**
 * A constraint (network, battery, storage) checked against the state its tracker reports. The
 * library's own ConstraintController cannot be extended outside its package.
 */
public abstract class TrackedConstraintController<T> {
    public final ConstraintTracker<T> tracker;

    public TrackedConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /** True when the work spec asks for this constraint. */
    public abstract boolean hasConstraint(WorkSpec workSpec);

    /** True when the tracked value keeps the work from running. */
    public abstract boolean isConstrained(T value);
}

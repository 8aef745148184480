/*
 * Holds the scheduling record for one unit of background work: id, worker class name, state, the
 * Data fields e and f, timing, constraints and backoff settings. calculateNextRunTime picks one of
 * three timing rules: backoff after attempts, periodic with or without flex, or a one-time delay.
 * The choice depends on state, runAttemptCount and intervalDuration. The copy constructor builds
 * new Data and Constraints objects from the source's instead of assigning its references. equals
 * and hashCode cover every field. IdAndState pairs just an id and a state with its own equality.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;

public class WorkSpec {
    static {
        Logger.tagWithPrefix("WorkSpec");
    }

    public String id;
    /**
     * New specs start ENQUEUED. Once runAttemptCount rises above zero, this state makes
     * isBackedOff true.
     */
    public WorkInfo.State state = WorkInfo.State.ENQUEUED;
    public String workerClassName;
    public String inputMergerClassName;
    public Data e = Data.EMPTY;
    public Data f = Data.EMPTY;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;

    public Constraints constraints = Constraints.NONE;
    public int runAttemptCount;
    public BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
    /**
     * Backoff base in milliseconds, used by calculateNextRunTime. The default of 30000 is 30
     * seconds.
     */
    public long m = 30000;
    public long periodStartTime;
    public long minimumRetentionDuration;
    public long p = -1;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    /**
     * All scalar fields are assigned directly. Only e, f and constraints go through constructors
     * taking the source's objects.
     */
    public WorkSpec(WorkSpec other) {
        this.id = other.id;
        this.workerClassName = other.workerClassName;
        this.state = other.state;
        this.inputMergerClassName = other.inputMergerClassName;
        this.e = new Data(other.e);
        this.f = new Data(other.f);
        this.initialDelay = other.initialDelay;
        this.intervalDuration = other.intervalDuration;
        this.flexDuration = other.flexDuration;
        this.constraints = new Constraints(other.constraints);
        this.runAttemptCount = other.runAttemptCount;
        this.backoffPolicy = other.backoffPolicy;
        this.m = other.m;
        this.periodStartTime = other.periodStartTime;
        this.minimumRetentionDuration = other.minimumRetentionDuration;
        this.p = other.p;
    }

    public long calculateNextRunTime() {
        if (this.isBackedOff()) {
            // LINEAR backoff grows as m * attempts. Any other policy uses m * 2^(attempts - 1) via
            // Math.scalb. Example: m = 30000 with 3 attempts gives 90000 linear or 120000
            // exponential.
            long duration = (backoffPolicy == BackoffPolicy.LINEAR) ? m * runAttemptCount : (long) Math.scalb(m, runAttemptCount - 1);
            long periodStart = this.periodStartTime;
            // The delay is capped at 18,000,000 ms (five hours) and counted from periodStartTime.
            long min = Math.min(18000000, duration);
            return min + periodStart;
        } else if (this.isPeriodic()) {
            long now = System.currentTimeMillis();
            // When periodStartTime is 0, the base is now plus initialDelay. Otherwise it is the
            // stored period start.
            long offset = (this.periodStartTime == 0) ? (this.initialDelay + now) : this.periodStartTime;
            // Example with interval 900000 and flex 300000: a first run returns now + initialDelay
            // + 900000 - 300000, and later runs return periodStartTime + 900000.
            if (this.flexDuration != this.intervalDuration) {
                long extra = (this.periodStartTime == 0) ? this.flexDuration * -1 : 0;
                return offset + this.intervalDuration + extra;
            } else {
                // Without a separate flex, a first run happens at the base itself and later runs
                // one interval after periodStartTime.
                long offset2 = (this.periodStartTime != 0) ? intervalDuration : 0;
                return offset + offset2;
            }
        } else {
            // One-time work runs initialDelay after periodStartTime, or after the current time if
            // periodStartTime is 0.
            long l = this.periodStartTime;
            if (l == 0) {
                l = System.currentTimeMillis();
            }
            return this.initialDelay + l;
        }
    }

    public boolean hasConstraints() {
        return !Constraints.NONE.equals(constraints);
    }

    /**
     * Only ENQUEUED work with at least one prior attempt counts as backed off. This check is
     * tested before isPeriodic in calculateNextRunTime, so it takes priority.
     */
    public boolean isBackedOff() {
        return this.state == WorkInfo.State.ENQUEUED && runAttemptCount > 0;
    }

    /**
     * Any nonzero interval, negative included, marks the work as periodic.
     */
    public boolean isPeriodic() {
        return this.intervalDuration != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        } else {
            // The exact class must match, so an instance of a subclass never equals a WorkSpec.
            if (WorkSpec.class != o.getClass()) {
                return false;
            } else {
                WorkSpec other = (WorkSpec) o;
                // Primitives are compared first. id and workerClassName are then compared with
                // equals and must be non-null on this object. Only inputMergerClassName is allowed
                // to be null on either side.
                if (this.initialDelay != other.initialDelay)
                    return false;
                if (this.intervalDuration != other.intervalDuration)
                    return false;
                if (this.flexDuration != other.flexDuration)
                    return false;
                if (this.runAttemptCount != other.runAttemptCount)
                    return false;
                if (this.m != other.m)
                    return false;
                if (this.periodStartTime != other.periodStartTime)
                    return false;
                if (this.minimumRetentionDuration != other.minimumRetentionDuration)
                    return false;
                if (this.p != other.p)
                    return false;
                if (!id.equals(other.id))
                    return false;
                if (state != other.state)
                    return false;
                if (!this.workerClassName.equals(other.workerClassName))
                    return false;
                if (inputMergerClassName != null) {
                    if (!inputMergerClassName.equals(other.inputMergerClassName))
                        return false;
                } else {
                    if (other.inputMergerClassName != null)
                        return false;
                }
                if (!e.equals(other.e))
                    return false;
                if (!f.equals(other.f))
                    return false;
                if (!constraints.equals(other.constraints))
                    return false;
                return this.backoffPolicy == other.backoffPolicy;
            }

        }
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so equal specs hash equally. Long fields are
        // folded as value ^ (value >>> 32), the same as Long.hashCode. id, state, workerClassName,
        // e, f, constraints and backoffPolicy must be non-null here.
        int result = id.hashCode();
        result = 31 * result + state.hashCode();
        result = 31 * result + workerClassName.hashCode();
        result = 31 * result + (inputMergerClassName != null ? inputMergerClassName.hashCode() : 0);
        result = 31 * result + e.hashCode();
        result = 31 * result + f.hashCode();
        result = 31 * result + (int) (initialDelay ^ (initialDelay >>> 32));
        result = 31 * result + (int) (intervalDuration ^ (intervalDuration >>> 32));
        result = 31 * result + (int) (flexDuration ^ (flexDuration >>> 32));
        result = 31 * result + constraints.hashCode();
        result = 31 * result + runAttemptCount;
        result = 31 * result + backoffPolicy.hashCode();
        result = 31 * result + (int) (m ^ (m >>> 32));
        result = 31 * result + (int) (periodStartTime ^ (periodStartTime >>> 32));
        result = 31 * result + (int) (minimumRetentionDuration ^ (minimumRetentionDuration >>> 32));
        result = 31 * result + (int) (p ^ (p >>> 32));

        return result;
    }

    @Override
    public String toString() {
        return StringHelper.appendTwoToString(StringHelper.newBuilderOne("{WorkSpec: "), id, "}");
    }

    /**
     * Two instances are equal when state and id match. equals needs a non-null id on the receiver,
     * and hashCode needs both id and state to be non-null.
     */
    public static class IdAndState {
        public WorkInfo.State state;
        public String id;

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null ||
                    IdAndState.class != obj.getClass()) {
                return false;
            } else {
                IdAndState other = (IdAndState) obj;
                if (this.state != other.state) {
                    return false;
                } else {
                    return this.id.equals(other.id);
                }
            }
        }

        @Override
        public int hashCode() {
            int i;
            i = id.hashCode();
            return (i * 31) + state.hashCode();
        }
    }
}

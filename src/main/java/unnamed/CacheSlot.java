package unnamed;

import java.util.ArrayList;

/**
 * A variable of the layout equation system: its id indexes ResourceCaches.slots, and it keeps
 * the rows (LinearRow) that use it.
 */
public class CacheSlot {
    public enum Type {
        SLACK,
        ERROR
    }

    public int id = -1;

    public int definitionId = -1;

    public int strength = 0;

    public float computedValue;

    public boolean isFinalValue = false;

    public int usageCount = 0;

    public Type type;

    public final ArrayList<LinearRow> rows = new ArrayList<>();

    public CacheSlot(Type type) {
        this.type = type;
    }

    /** Records that the row uses this variable; a row is kept once. */
    public final void addToSystem(LinearRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    /** The row no longer uses this variable. */
    public final void removeFromSystem(LinearRow row) {
        removeFromRow(row);
    }

    public final void removeFromRow(LinearRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "" + type + id;
    }
}

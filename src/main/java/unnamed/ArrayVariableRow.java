/*
 * Stores one row's coefficients as a singly linked list threaded through parallel arrays.
 * variableIds, values and nextIndexes share an index; head is the first node, and each nextIndexes
 * entry points to the next node or is -1. Entries are kept in ascending variable id. Free array
 * indexes are found through tail and full, or by scanning for an id of -1, and the arrays are
 * doubled when none is left. Adding or removing an entry also adjusts the slot's usageCount and
 * registers or unregisters the slot with the owning system, so slot bookkeeping follows row
 * membership.
 */
package unnamed;

import java.util.Arrays;

// Variables of a row, kept as a linked list sorted by variable id and stored in parallel arrays.
public class ArrayVariableRow implements LinearRow.RowVariables {
    /**
     * Number of linked entries. Every traversal stops after this many steps as well as at -1.
     */
    public int size = 0;
    public int capacity = 8;

    /**
     * removeVariable sets this back to null when the slot it removes is this one.
     */
    public CacheSlot pivotCandidate = null;
    public int[] variableIds = new int[capacity];
    public int[] nextIndexes = new int[capacity];
    public float[] values = new float[capacity];
    public int head = -1;
    /**
     * Highest array index handed out so far for appending, or -1 before anything is placed. Once
     * it reaches the last index, full is set and tail then points at a freed index instead.
     */
    public int tail = -1;
    public boolean full = false;
    public final LinearRow system;
    public final ResourceCaches cache;

    public ArrayVariableRow(LinearRow system, ResourceCaches cache) {
        this.cache = cache;
        this.system = system;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public CacheSlot getVariable(int index) {
        // Walks from head counting positions, so index is a position in id order, not an array
        // index. Each call walks up to index steps, and an index out of range returns null.
        int n = head;
        int i = 0;
        while (n != -1 && i < size) {
            if (i == index) {
                return cache.slots[variableIds[n]];
            }
            n = nextIndexes[n];
            i++;
        }

        return null;
    }

    @Override
    public void invalidate() {
        int n = head;
        int i = 0;

        while (n != -1 && i < size) {
            // Negates every coefficient in place, so 3 becomes -3.
            values[n] *= -1;
            n = nextIndexes[n];
            i++;
        }
    }

    @Override
    public final void clear() {
        int n = head;
        int i = 0;

        while (n != -1 && i < size) {
            // Each slot leaves the system before the list is reset. The arrays themselves are left
            // as they are and get overwritten by later inserts.
            CacheSlot slot = cache.slots[variableIds[n]];
            if (slot != null) {
                slot.removeFromSystem(system);
            }

            n = nextIndexes[n];
            i++;
        }

        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public float getVariableValue(int index) {
        int n = head;
        int i = 0;

        while (n != -1 && i < size) {
            if (i == index) {
                return values[n];
            }
            n = nextIndexes[n];
            i++;
        }

        return 0;
    }

    @Override
    public void addVariable(CacheSlot v, float value, boolean removeIfEmpty) {
        // Coefficients within 0.001 of zero are ignored, so adding 0.0005 leaves the row
        // unchanged.
        if (value > -0.001f && value < 0.001f) {
            return;
        }

        // For an empty list the new entry takes array index 0, and tail advances from -1 to 0.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = v.id;
            nextIndexes[head] = -1;
            v.usageCount++;
            v.addToSystem(system);

            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }

            return;
        }

        // update an existing entry, or find the entry to insert after
        int n = head;
        int previous = -1;
        int i = 0;

        while (n != -1 && i < size) {
            if (variableIds[n] == v.id) {
                float amount = values[n];
                float result = amount + value;
                // A sum that lands near zero is snapped to exactly 0 and the entry is unlinked.
                // For example, 0.5 plus -0.5005 gives -0.0005, which becomes 0.
                if (result > -0.001f && result < 0.001f) {
                    result = 0;
                }
                values[n] = result;

                if (result == 0) {
                    if (n == head) {
                        head = nextIndexes[n];
                    } else {
                        nextIndexes[previous] = nextIndexes[n];
                    }

                    if (removeIfEmpty) {
                        v.removeFromSystem(system);
                    }

                    if (full) {
                        // we're deleting content, so make room
                        tail = n;
                    }

                    // usageCount drops only when the entry is unlinked, which balances the
                    // increment made when it was inserted.
                    v.usageCount--;
                    size--;
                }

                return;
            }

            // previous ends as the last node whose id is below v.id, so the new node is linked
            // right after it. With ids 2 -> 5 -> 9 and v.id 6, previous is the node for 5 and the
            // list becomes 2 -> 5 -> 6 -> 9. If no id is smaller, previous stays -1 and the node
            // becomes the new head.
            if (variableIds[n] < v.id) {
                // the list is sorted by id
                previous = n;
            }

            n = nextIndexes[n];
            i++;
        }

        // The default spot is just past tail. When full, tail is reused only if that index was
        // freed (its id is -1); otherwise findAt is pushed past the end, which forces a scan or
        // growth.
        int findAt = tail + 1;
        if (full) {
            if (variableIds[tail] != -1) {
                findAt = variableIds.length;
            } else {
                findAt = tail;
            }
        }

        // look for id == -1
        int id = 0;
        // no free slot at the end but room left: reuse an unused slot
        if (findAt >= variableIds.length && size < variableIds.length) {
            for (id = 0; id < variableIds.length; id++) {
                if (variableIds[id] == -1) {
                    findAt = id;
                    break;
                }
            }
        }

        // When no free index exists, capacity doubles and the new entry goes at the old length.
        // With 8 indexes in use it lands at index 8 of a 16-length array, and tail becomes 8.
        if (findAt >= variableIds.length) {
            findAt = variableIds.length;

            capacity *= 2;
            full = false;
            tail = findAt - 1;
            variableIds = Arrays.copyOf(variableIds, capacity);
            values = Arrays.copyOf(values, capacity);
            nextIndexes = Arrays.copyOf(nextIndexes, capacity);
        }

        variableIds[findAt] = v.id;
        values[findAt] = value;

        if (previous != -1) {
            nextIndexes[findAt] = nextIndexes[previous];
            nextIndexes[previous] = findAt;
        } else {
            nextIndexes[findAt] = head;
            head = findAt;
        }
        v.usageCount++;
        v.addToSystem(system);

        size++;
        if (!full) {
            tail++;
        }

        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float getValueFor(CacheSlot v) {
        int n = head;
        int i = 0;

        while (n != -1 && i < size) {
            if (variableIds[n] == v.id) {
                return values[n];
            }
            n = nextIndexes[n];
            i++;
        }

        return 0;
    }

    @Override
    public boolean containsVariable(CacheSlot slot) {
        if (head == -1) {
            return false;
        }

        int n = head;
        int i = 0;
        while (n != -1 && i < size) {
            if (variableIds[n] == slot.id) {
                return true;
            }
            n = nextIndexes[n];
            i++;
        }

        return false;
    }

    @Override
    public float getValueFromRow(LinearRow row, boolean removeFromSystem) {
        // Substitution: the coefficient of row.key here is taken out and replaced by that
        // coefficient times each entry of row. If this row has 2 on x, and the row keyed by x
        // holds 3 on y and -1 on z, this row gains 6 on y and -2 on z, and the method returns 2.
        float value = getValueFor(row.key);
        removeVariable(row.key, removeFromSystem);

        LinearRow.RowVariables variables = row.storage;
        int size = variables.getSize();
        // Each getVariable call walks the other row's list from its head, so this loop walks
        // earlier entries again on every step.
        for (int i = 0; i < size; i++) {
            CacheSlot variable = variables.getVariable(i);
            float rowValue = variables.getValueFor(variable);
            addVariable(variable, value * rowValue, removeFromSystem);
        }

        return value;
    }

    /**
     * Put an actual value in the linked list
     *
     * @param v     the variable to reference
     * @param value     the value; 0 removes the variable
     */
    @Override
    public final void putVariable(CacheSlot v, float value) {
        // Unlike addVariable there is no tolerance check. Only an exact 0 removes; any other
        // value, however small, is stored.
        if (value == 0) {
            removeVariable(v, true);
            return;
        }

        // simplest case first...
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = v.id;
            nextIndexes[head] = -1;
            v.usageCount++;
            v.addToSystem(system);

            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }

            return;
        }

        // update an existing entry, or find the entry to insert after
        int n = head;
        int previous = -1;
        int i = 0;

        while (n != -1 && i < size) {
            if (variableIds[n] == v.id) {
                // An existing entry is overwritten, not summed, and its usageCount and system
                // membership are left as they were.
                values[n] = value;
                return;
            }

            if (variableIds[n] < v.id) {
                // the list is sorted by id
                previous = n;
            }

            n = nextIndexes[n];
            i++;
        }

        int findAt = tail + 1;
        if (full) {
            if (variableIds[tail] != -1) {
                findAt = variableIds.length;
            } else {
                findAt = tail;
            }
        }

        // look for id == -1
        int id = 0;
        // no free slot at the end but room left: reuse an unused slot
        if (findAt >= variableIds.length && size < variableIds.length) {
            for (id = 0; id < variableIds.length; id++) {
                if (variableIds[id] == -1) {
                    findAt = id;
                    break;
                }
            }
        }

        if (findAt >= variableIds.length) {
            findAt = variableIds.length;

            capacity *= 2;
            full = false;
            tail = findAt - 1;
            variableIds = Arrays.copyOf(variableIds, capacity);
            values = Arrays.copyOf(values, capacity);
            nextIndexes = Arrays.copyOf(nextIndexes, capacity);
        }

        variableIds[findAt] = v.id;
        values[findAt] = value;

        if (previous != -1) {
            nextIndexes[findAt] = nextIndexes[previous];
            nextIndexes[previous] = findAt;
        } else {
            nextIndexes[findAt] = head;
            head = findAt;
        }
        v.usageCount++;
        v.addToSystem(system);

        size++;
        if (!full) {
            tail++;
        }

        // full is also set once every array index holds an entry, so the next insert takes the
        // scan or growth path.
        if (size >= variableIds.length) {
            full = true;
        }

        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }

    }

    @Override
    public final float removeVariable(CacheSlot v, boolean removeIfEmpty) {
        // This runs before the empty check, so the candidate is cleared even when the list holds
        // nothing.
        if (pivotCandidate == v) {
            pivotCandidate = null;
        }

        if (head == -1) {
            return 0;
        }

        int n = head;
        int previous = -1;
        int i = 0;
        while (n != -1 && i < size) {
            if (variableIds[n] == v.id) {
                if (n == head) {
                    head = nextIndexes[n];
                } else {
                    nextIndexes[previous] = nextIndexes[n];
                }

                if (removeIfEmpty) {
                    v.removeFromSystem(system);
                }

                v.usageCount--;
                size--;
                // Marking the index with -1 lets a later insert find it when scanning for a free
                // index.
                variableIds[n] = -1;

                if (full) {
                    // we're deleting content, so make room
                    tail = n;
                }

                // Returns the removed coefficient, or 0 when v is not in the row.
                return values[n];
            }

            previous = n;
            n = nextIndexes[n];
            i++;
        }

        return 0;
    }

    @Override
    public void divideByAmount(float amount) {
        int n = head;
        int i = 0;
        while (n != -1 && i < size) {
            // Every coefficient is divided by amount; the list structure is unchanged.
            values[n] /= amount;

            n = nextIndexes[n];
            i++;
        }
    }

    @Override
    public String toString() {
        String result = "";
        int n = head;
        int i = 0;

        while (n != -1 && i < size) {
            // Appends one " -> value : slot" segment per entry, in list order.
            result = result + " -> ";
            result = result + "" + values[n] + " : " + cache.slots[variableIds[n]];

            n = nextIndexes[n];
            i++;
        }

        return result;
    }
}

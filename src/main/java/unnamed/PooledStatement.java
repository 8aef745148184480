/*
 * Reusable SQLite query that stores its bind arguments by position and replays them onto a real
 * statement in bindTo. Statements are pooled in a shared TreeMap keyed by capacity: obtain takes
 * the smallest pooled one that is large enough, or builds a new one, and release puts one back.
 * Callers bind values with the bind methods, run the query, then call release. Each position keeps
 * a type code plus one slot per value type, and bindTo uses the code to choose which slot to bind.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PooledStatement implements SupportSQLiteQuery, SupportSQLiteProgram {

    /**
     * Sorted by capacity so ceilingEntry can find the smallest fit. Holds at most one statement
     * per capacity, since put replaces an entry with the same key; all access is under its own
     * lock.
     */
    public static final TreeMap<Integer, PooledStatement> POOL = new TreeMap<>();

    public final int capacity;

    public final int[] types;

    public final long[] longValues;

    public final double[] doubleValues;

    public final String[] stringValues;

    public final byte[][] blobValues;

    public volatile String sql;

    public int argCount;

    public PooledStatement(int capacity) {
        this.capacity = capacity;
        // Sized capacity + 1 because SQLite bind positions start at 1; index 0 is never used.
        this.types = new int[capacity + 1];
        this.longValues = new long[capacity + 1];
        this.doubleValues = new double[capacity + 1];
        this.stringValues = new String[capacity + 1];
        this.blobValues = new byte[capacity + 1][];
    }

    public static PooledStatement obtain(String sql, int capacity) {
        synchronized (POOL) {
            // Finds the smallest pooled capacity at least as large as the request. Example: asking
            // for 3 with 2 and 5 pooled takes the 5 and leaves the 2.
            Map.Entry<Integer, PooledStatement> entry = POOL.ceilingEntry(capacity);
            if (entry != null) {
                POOL.remove(entry.getKey());
                PooledStatement result = entry.getValue();
                result.sql = sql;
                // argCount is the requested count, not the pooled capacity, so in the example
                // above only positions 1 to 3 are bound.
                result.argCount = capacity;
                return result;
            }
        }
        // Built outside the lock, since a new statement is not shared until it is released.
        PooledStatement newStatement = new PooledStatement(capacity);
        newStatement.sql = sql;
        newStatement.argCount = capacity;
        return newStatement;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        // A position with type 0, never bound on a new statement, matches no case and is skipped.
        for (int i = 1; i <= argCount; i++) {
            int type = types[i];
            // 1 = null, 2 = long, 3 = double, 4 = string, 5 = blob
            switch (type) {
                case 1:
                    statement.bindNull(i);
                    break;

                case 2:
                    long longValue = longValues[i];
                    statement.bindLong(i, longValue);
                    break;

                case 3:
                    double doubleValue = doubleValues[i];
                    statement.bindDouble(i, doubleValue);
                    break;

                case 4:
                    String stringValue = stringValues[i];
                    statement.bindString(i, stringValue);
                    break;

                case 5:
                    byte[] blobValue = blobValues[i];
                    statement.bindBlob(i, blobValue);
                    break;
            }
        }
    }

    public void bindNull(int position) {
        types[position] = 1;
    }

    public void bindLong(int position, long value) {
        types[position] = 2;
        longValues[position] = value;
    }

    public void bindString(int position, String value) {
        types[position] = 4;
        stringValues[position] = value;
    }

    @Override
    public void bindDouble(int position, double value) {
        types[position] = 3;
        doubleValues[position] = value;
    }

    @Override
    public void bindBlob(int position, byte[] value) {
        types[position] = 5;
        blobValues[position] = value;
    }

    @Override
    public void clearBindings() {
        // Resets every position to null type; the string and blob slots are cleared so they hold
        // no references, while long and double slots are left as they are because type 1 ignores
        // them.
        java.util.Arrays.fill(types, 1);
        java.util.Arrays.fill(stringValues, null);
        java.util.Arrays.fill(blobValues, null);
        sql = null;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void close() {
    }

    public void release() {
        synchronized (POOL) {
            // A statement of the same capacity already in the pool is replaced by this one.
            POOL.put(capacity, this);
            // Trimming starts only above 15 entries and then drops the largest capacities until 10
            // remain; for example 16 entries gives an excess of 6.
            if (POOL.size() > MAX_SIZE) {
                int excess = POOL.size() - DESIRED_POOL_SIZE;
                final Iterator<Integer> keys = POOL.descendingKeySet().iterator();
                while (excess-- > 0) {
                    keys.next();
                    keys.remove();
                }
            }
        }
    }

    private static final int MAX_SIZE = 15;

    private static final int DESIRED_POOL_SIZE = 10;
}

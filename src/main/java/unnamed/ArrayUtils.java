/*
 * Provides binary searches over the sorted front part of int and long arrays, an equality check
 * that accepts nulls, and helpers that round a wanted array length up so the array's byte size is
 * a power of two minus 12. Shared zero-length arrays are kept as constants.
 */
package unnamed;

public class ArrayUtils {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];

    /**
     * Searches only indexes 0 to limit-1, which must be sorted ascending, and returns the index of
     * a match or the bitwise complement of the insertion point; for example, 5 in {1,3,7} ends
     * with lo=2 and returns ~2 = -3.
     */
    public static int binarySearchInt(int[] array, int limit, int value) {
        int hi = limit - 1;

        int lo = 0;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even when lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    /**
     * Same search as binarySearchInt for long values, with the same ~insertion-point result on a
     * miss.
     */
    public static int binarySearchLong(long[] array, int limit, long value) {
        int hi = limit - 1;

        int lo = 0;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    public static boolean objectsEqual(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Returns the smallest (1 << i) - 12 for i from 4 upward that is at least need; for example,
     * need 3 gives 4 and need 100 gives 116 (128 - 12).
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

    public static int idealIntArraySize(int need) {
        // Converts to bytes at 4 per int and back; for example, need 10 gives 40 bytes, rounded to
        // 52, which is 13 ints.
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }
}

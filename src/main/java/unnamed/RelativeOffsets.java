/*
 * Stores a left/right pair set from start/end values, swapping the sides when isRtl is true.
 */
package unnamed;

/**
 * An offset pair for left and right values.
 */
public class RelativeOffsets {
    public int left = 0;
    public int right = 0;
    public int rawLeft = Integer.MIN_VALUE;
    public int rawRight = Integer.MIN_VALUE;
    public int start = 0;
    public int end = 0;
    public boolean isRtl = false;
    public boolean relativeSet = false;

    public void setRelative(int start, int end) {
        rawLeft = start;
        rawRight = end;
        relativeSet = true;
        // Integer.MIN_VALUE means a side was not given, so that side keeps its current value; for
        // example, with isRtl true, setRelative(4, MIN_VALUE) sets right to 4 and leaves left
        // unchanged.
        if (isRtl) {
            if (end != Integer.MIN_VALUE) {
                left = end;
            }
            if (start != Integer.MIN_VALUE) {
                right = start;
            }
        } else {
            if (start != Integer.MIN_VALUE) {
                left = start;
            }
            if (end != Integer.MIN_VALUE) {
                right = end;
            }
        }
    }
}

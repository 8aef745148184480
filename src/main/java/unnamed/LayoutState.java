/*
 * Plain public fields for a layout pass: position, available space, start and end lines,
 * directions and flags.
 */
package unnamed;

public class LayoutState {

    public boolean isActive = true;
    public int currentPosition, available, startLine, endLine;
    public int layoutDirection, itemDirection;
    public boolean infinite;
    public boolean recycle;

    @Override
    public String toString() {
        // Prints only the six numeric fields; isActive, infinite and recycle are left out.
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mCurrentPosition=" + currentPosition +
                ", mItemDirection=" + itemDirection +
                ", mLayoutDirection=" + layoutDirection +
                ", mStartLine=" + startLine +
                ", mEndLine=" + endLine +
                '}';
    }

}

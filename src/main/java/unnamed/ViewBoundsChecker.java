/*
 * Tests child views against a parent's start and end edges using bit flags, with every position
 * supplied by a BoundsCallback. findViewBetween walks child indexes and returns the first child
 * matching the preferred flags, or else the last one matching the acceptable flags.
 * isViewWithinBounds tests a single view. Both write edges into one shared BoundsCriteria before
 * calling matchesFlags, so overlapping calls on one checker overwrite each other's state.
 */
package unnamed;

import android.view.View;

/**
 * Utility class used to determine whether a given view fits in some acceptable bounds.
 */
public class ViewBoundsChecker {

    public final BoundsCallback callback;
    /**
     * One instance is reused by every call instead of being allocated per check.
     */
    public BoundsCriteria criteria;

    public ViewBoundsChecker(BoundsCallback callback) {
        this.callback = callback;
        this.criteria = new BoundsCriteria();
    }

    public View findViewBetween(int start, int end, int preferredBoundFlags, int acceptableBoundFlags) {
        View acceptedView = null;
        BoundsCallback callback = this.callback;
        BoundsCriteria criteria = this.criteria;

        final int pvStart = callback.getParentStart();
        final int pvEnd = callback.getParentEnd();
        // The end index is exclusive: start 5 and end 0 visit 5, 4, 3, 2, 1, while equal start and
        // end visit nothing and return null.
        final int next = start < end ? 1 : -1;
        for (int i = start; i != end; i += next) {
            View child = callback.getChildAt(i);
            int cvStart = callback.getViewStart(child);
            int cvEnd = callback.getViewEnd(child);

            criteria.parentStart = pvStart;
            criteria.parentEnd = pvEnd;
            criteria.viewStart = cvStart;
            criteria.viewEnd = cvEnd;

            // A zero flag set skips that test entirely rather than matching everything.
            if (preferredBoundFlags != 0) {
                criteria.flags = 0;
                criteria.flags |= preferredBoundFlags;
                if (criteria.matchesFlags()) {
                    return child;
                }
            }

            if (acceptableBoundFlags != 0) {
                criteria.flags = 0;
                criteria.flags |= acceptableBoundFlags;
                if (criteria.matchesFlags()) {
                    // Overwritten on each acceptable match, so the last such child in walk order
                    // wins unless a preferred match returns first.
                    acceptedView = child;
                }
            }
        }

        return acceptedView;
    }

    public boolean isViewWithinBounds(View view, int boundFlags) {
        BoundsCriteria criteria = this.criteria;

        final int pvStart = callback.getParentStart(), pvEnd = callback.getParentEnd();
        final int cvStart = callback.getViewStart(view), cvEnd = callback.getViewEnd(view);

        criteria.parentStart = pvStart;
        criteria.parentEnd = pvEnd;
        criteria.viewStart = cvStart;
        criteria.viewEnd = cvEnd;

        // Zero boundFlags therefore always yields false.
        if (boundFlags != 0) {
            criteria.flags = 0;
            criteria.flags |= boundFlags;
            if (criteria.matchesFlags()) {
                return true;
            }
        }

        return false;
    }

    public static class BoundsCriteria {
        public int viewStart;
        public int viewEnd;
        public int parentStart;
        public int parentEnd;

        public int flags = 0;

        // Each 4-bit group of flags holds the accepted results of one edge comparison:
        // view start vs parent start, view start vs parent end, view end vs parent start, view end vs parent end.
        public boolean matchesFlags() {
            // Each group is checked only if it has bits set; its mask covers three bits. Example:
            // flags 0x2002, with view 10..50 and parent 10..50, gives 2 and 2<<12, which both
            // match and return true. With viewEnd 40, it gives 4<<12 = 0x4000, and 0x4000 & 0x2002
            // is 0, so the result is false.
            if ((flags & 0x7) != 0 && (flags & compareEdges(viewStart, parentStart) << 0) == 0) {
                return false;
            }
            if ((flags & 0x70) != 0 && (flags & compareEdges(viewStart, parentEnd) << 4) == 0) {
                return false;
            }
            if ((flags & 0x700) != 0 && (flags & compareEdges(viewEnd, parentStart) << 8) == 0) {
                return false;
            }
            return (flags & 0x7000) == 0 || (flags & compareEdges(viewEnd, parentEnd) << 12) != 0;
        }

        // 1 = greater than, 2 = equal, 4 = less than
        public int compareEdges(int childEdge, int parentEdge) {
            // Returns a single bit so matchesFlags can shift it into the right 4-bit group and AND
            // it with the accepted results.
            if (childEdge > parentEdge) {
                return 1;
            }
            if (childEdge == parentEdge) {
                return 2;
            }
            return 4;
        }
    }

    public interface BoundsCallback {
        View getChildAt(int index);

        int getParentStart();

        int getParentEnd();

        int getViewStart(View view);

        int getViewEnd(View view);
    }

}

package testing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists in tests that don't draw their screen: lays a list out on a 1080 px wide screen, as tall as
 * its rows, so its rows exist and can be tapped.
 */
public final class Lists {

    private Lists() {
    }

    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** Taps the row at the position, after laying the list out. */
    public static void tap(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}

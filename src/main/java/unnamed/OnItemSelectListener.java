/*
 * Receives item events: a checked state with a color, plus three click overloads.
 */
package unnamed;

import android.view.View;

public interface OnItemSelectListener {
    void onItemChecked(int color, Boolean success);

    void onItemClick(int color, Object obj);

    void onItemClick(View view, int position);

    void onItemClick(int position, String obj);
}

/*
 * Feeds album media from a cursor loader into an AlbumAdapter and shows or hides the picker's
 * empty view by item count. onCreateLoader builds the loader from the AlbumArgs in the bundle,
 * onLoadFinished swaps the new cursor in and then updates the empty view, and onLoaderReset swaps
 * in null. albumAdapter must be assigned before any loader callback runs, since finish and reset
 * use it without a check.
 */
package unnamed;

import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumLoaderCallbacks extends BaseLoaderCallbacks {
    public AlbumAdapter albumAdapter;
    public AlbumAdapter.AlbumCallbacks callbacks;

    /**
     * Flattens the adapter's entries into a list that repeats each label count times, in entry
     * order; entries (a, 2) and (b, 1) give [a, a, b]. With no adapter it throws a
     * NullPointerException.
     */
    public ArrayList<String> selectedPaths() {
        AlbumAdapter albumAdapter = this.albumAdapter;
        if (albumAdapter != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            Iterator<TitledCount> it = albumAdapter.entries.iterator();
            while (it.hasNext()) {
                TitledCount entry = (TitledCount) it.next();
                for (int i = 0; i < entry.count; i++) {
                    arrayList.add(entry.label);
                }
            }
            arrayList.size();
            return arrayList;
        }
        throw null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // A bundle without ARGS_ALBUM gives a null loader.
        AlbumArgs albumArgs = (AlbumArgs) bundle.getParcelable("ARGS_ALBUM");
        if (albumArgs == null) {
            return null;
        }
        return PhotoLoaderFactory.createLoader(this.context, albumArgs);
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        Cursor cursor = (Cursor) obj;
        this.albumAdapter.swapCursor(cursor);
        if (this.callbacks != null) {
            int itemCount = this.albumAdapter.getItemCount();
            AlbumAdapter.AlbumCallbacks pickerCallbacks = this.callbacks;
            // callbacks must be a PhotoPickerActivity.EmptyStateCallbacks. The empty view is gone
            // when there are items and visible when there are none.
            TextView textView = ((PhotoPickerActivity.EmptyStateCallbacks) pickerCallbacks).activity.emptyView;
            if (itemCount > 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        this.albumAdapter.swapCursor(null);
    }
}

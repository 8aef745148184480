/*
 * Runs search-suggestion queries on the Filter worker thread and hands the resulting cursor to the
 * adapter on the UI thread. The adapter is stored as an empty marker interface and cast to
 * SearchSuggestionsAdapter and BaseCursorAdapter, so the object passed in must be both.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

public class SuggestionsFilter extends Filter {

    /**
     * Cursor adapter
     */
    public CursorAdapterHost adapter;

    public SuggestionsFilter(CursorAdapterHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((SearchSuggestionsAdapter) adapter).convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        SearchSuggestionsAdapter suggestionsAdapter = (SearchSuggestionsAdapter) adapter;
        // A null constraint is queried as an empty string, and the query is limited to 50 rows.
        String query = constraint == null ? "" : constraint.toString();
        Cursor cursor = null;
        // Only query while the search view is visible
        if (suggestionsAdapter.searchView.getVisibility() == View.VISIBLE
                && suggestionsAdapter.searchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = suggestionsAdapter.getSearchSuggestions(suggestionsAdapter.searchable, query, 50);
                if (cursor != null) {
                    // Fill the cursor window on the filter thread
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A query that throws gives an empty result instead of failing the filter thread.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = ((BaseCursorAdapter) adapter).cursor;

        // A null result keeps the current cursor, and a cursor that is already in place is not
        // swapped in again.
        if (results.values != null && results.values != oldCursor) {
            ((SearchSuggestionsAdapter) adapter).changeCursor((Cursor) results.values);
        }
    }

    public interface CursorAdapterHost {
    }
}

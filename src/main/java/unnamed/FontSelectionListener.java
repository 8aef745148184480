package unnamed;

/**
 * The row of the text tool's font list that holds a FontListAdapter (a RecyclerView view holder),
 * whose position FontListAdapter compares with the selected row.
 */
public interface FontSelectionListener {
    int getAdapterPosition();
}

package unnamed;

import android.view.View;

/**
 * A tap on a row of HorizontalAppAdapter: hands the row's ad to the adapter's adListener.
 */
public class AppItemClickListener implements View.OnClickListener {

    public final HorizontalAppAdapter adapter;
    public final int position;

    public AppItemClickListener(HorizontalAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.adListener != null && position < adapter.items.size()) {
            adapter.adListener.onAdClick(adapter.items.get(position));
        }
    }
}

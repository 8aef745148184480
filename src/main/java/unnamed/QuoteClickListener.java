package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

/**
 * A tap on a quote row: the quote goes back to the screen that opened the list, as the result
 * extra QuoteListFragment.EXTRA_SELECTED_QUOTE, and the list closes.
 */
public class QuoteClickListener implements View.OnClickListener {
    public final QuoteListFragment.QuoteAdapter adapter;
    public final String quote;

    public QuoteClickListener(QuoteListFragment.QuoteAdapter adapter, String quote) {
        this.adapter = adapter;
        this.quote = quote;
    }

    @Override
    public void onClick(View v) {
        // The row's context is the list's host activity, possibly under a theme wrapper.
        Context context = v.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ActivityUtils.isActivityValid(context)) {
            Activity activity = (Activity) context;
            Intent data = new Intent();
            data.putExtra(QuoteListFragment.EXTRA_SELECTED_QUOTE, quote);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}

/*
 * Shows sample wishes read from the bundled quote.json asset, which Gson parses into a
 * QuoteResponse. Depending on which lists the response carries, it fills either a flat list of
 * quote strings or an expandable list of categories, and shows only the matching RecyclerView.
 * Both adapters are inner classes that read the fragment's lists directly, so each list is
 * refilled before its adapter is attached. Tapping a quote hands the adapter and the quote text to
 * QuoteClickListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.template.ExpandableRecyclerView;

import java.util.ArrayList;

public class QuoteListFragment extends BaseProgressFragment2 {
    public static final String EXTRA_SELECTED_QUOTE = "selected_quote";
    public RecyclerView listQuote;
    public RecyclerView listQuoteBtCat;
    public ArrayList<String> quoteList = new ArrayList<>();
    public ArrayList<QuoteCategory> quoteByCatList =
            new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Sample Wishes");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds both RecyclerViews. The fields are bound here because onViewCreated
        // uses them right away.
        View view = inflater.inflate(R.layout.fragment_template_list, container, false);
        listQuoteBtCat = view.findViewById(R.id.listQuoteBtCat);
        listQuote = view.findViewById(R.id.listQuote);
        return view;

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each RecyclerView needs a layout manager before it can lay out its items.
        listQuoteBtCat.setLayoutManager(new LinearLayoutManager(baseActivity));
        listQuote.setLayoutManager(new LinearLayoutManager(baseActivity));
        // When parsing yields no response, neither block below runs and no adapter is attached.
        QuoteResponse resp = new Gson().fromJson(AppUtils.loadJsonFromAsset(baseActivity, "quote.json"), QuoteResponse.class);

        if (resp != null && resp.getQuoteList() != null) {
            listQuoteBtCat.setVisibility(View.GONE);
            listQuote.setVisibility(View.VISIBLE);
            // Clearing first keeps the list from doubling when the view is created again for the
            // same fragment instance.
            quoteList.clear();
            quoteList.addAll(resp.getQuoteList());
            if ("quoteList:" + quoteList != null) {
                quoteList.toString();
            }
            QuoteAdapter quoteAdapter = new QuoteAdapter(baseActivity);
            listQuote.setAdapter(quoteAdapter);
        }

        if (StringHelper.newBuilderOne("quoteByCatList:").append(quoteByCatList).toString() != null) {
            quoteByCatList.toString();
        }
        // This block runs after the flat-list block, so when the response has both lists, the
        // category view is the one left visible.
        if (resp != null && resp.getQuoteByCatList() != null) {
            listQuoteBtCat.setVisibility(View.VISIBLE);
            listQuote.setVisibility(View.GONE);

            quoteByCatList.clear();
            quoteByCatList.addAll(resp.getQuoteByCatList());

            CategoryAdapter categoryAdapter = new CategoryAdapter();
            listQuoteBtCat.setAdapter(categoryAdapter);
            categoryAdapter.listener = new ExpandableRecyclerView.Listener() {};
        }

    }


    public  class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {
        public QuoteAdapter(Context context) {
        }

        @Override
        public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the expandable child item layout, which supplies the txtQuote text
            // view.
            View v   = StringHelper.inflateView(parent , R.layout.template_expandable_child_item,  parent ,  false);
            return new QuoteViewHolder(v);
        }

        @Override
        public void onBindViewHolder(QuoteViewHolder holder, final int position) {
            // Positions index quoteList directly, so the list must already be filled when the
            // adapter is attached, matching the size getItemCount reports.
            final String item = quoteList.get(position);
            holder.quoteText.setText(item);
            holder.itemView.setOnClickListener(new QuoteClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return quoteList.size();
        }

        public class QuoteViewHolder extends RecyclerView.ViewHolder {
            public TextView quoteText;

            public QuoteViewHolder(View v) {
                super(v);

                quoteText = v.findViewById(R.id.txtQuote);
            }
        }
    }


    public class CategoryAdapter extends ExpandableRecyclerView.ExpandableAdapter {


        @Override
        public int getGroupItemCount() {
            return quoteByCatList.size();
        }

        @Override
        public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
            // Group holders are cast to GroupViewHolder. The base class binds first, then the
            // title is set to the category name.
            ExpandableRecyclerView.GroupViewHolder groupHolder = (ExpandableRecyclerView.GroupViewHolder) holder;
            super.onBindGroupViewHolder(groupHolder, groupPosition);

            String category = quoteByCatList.get(groupPosition).getQuot_category();
            groupHolder.title.setText(category);
        }

        @Override
        public int getChildItemCount(int groupPosition) {
            // Each group's child count is the size of its category's quote list.
            return quoteByCatList.get(groupPosition).getQuote_list().size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView quoteText;

            public CategoryViewHolder(View v) {
                super(v);
                quoteText = v.findViewById(R.id.txtQuote);
            }
        }
    }
}

/*
 * Two-level list. Each outer row binds one Category to a name label and a horizontal inner
 * RecyclerView, fed by a new CardAdapter of that category's featured cards. Both levels report
 * taps through the one shared listener field, which can be set after construction and is checked
 * for null at tap time. The image loader passed in is used by every inner adapter to load sample
 * images.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.logodesigner.iconmaker.R;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;

/**
 * Home's category rows: each synced category's name over a horizontal strip of its featured
 * templates. A tap on the name reports onItemClick(view, catalogId) (the catalog browser), a tap on
 * a template onItemClick(position, template) (the premium gate, then the editor).
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public final NEWBusinessCardMainActivity activity;
    public final GlideImageLoader imageLoader;
    public final ArrayList<Category> categories;
    /**
     * Read when a tap happens, not at bind time, so setting it later still reaches rows that are
     * already bound.
     */
    public OnItemSelectListener listener;

    public CategoryAdapter(NEWBusinessCardMainActivity activity, GlideImageLoader imageLoader, ArrayList<Category> categories) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(StringHelper.inflateView(parent, R.layout.card_home_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.categoryName.setText(category.getName());
        holder.categoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A category without a catalog id still shows its name but ignores taps on it.
                if (listener != null && category.getCatalogId() != null) {
                    listener.onItemClick(v, category.getCatalogId());
                }
            }
        });
        // A null featured list becomes an empty one, so the inner adapter's getItemCount never
        // dereferences null.
        ArrayList<JsonListObj> cards = category.getFeaturedCards() != null ? category.getFeaturedCards() : new ArrayList<JsonListObj>();
        // A new inner adapter on every bind replaces the one the row held before it was recycled
        // for another category.
        holder.cardList.setAdapter(new CardAdapter(cards));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView categoryName;
        public final RecyclerView cardList;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            cardList = itemView.findViewById(R.id.listAllImgByCat);
            // The layout manager is set once per holder here, not on every bind.
            cardList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    /** One category's templates: the sample image, with the pro label on a paid one while not purchased. */
    public class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {
        public final ArrayList<JsonListObj> cards;

        public CardAdapter(ArrayList<JsonListObj> cards) {
            this.cards = cards;
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(StringHelper.inflateView(parent, R.layout.card_my_design_img, parent, false));
        }

        @Override
        public void onBindViewHolder(final CardViewHolder holder, int position) {
            final JsonListObj card = cards.get(position);
            // The per-card spinner is hidden on every bind.
            holder.progressBar.setVisibility(View.GONE);
            // The loader is not called when the sample URL is null or empty.
            if (card.getSampleImg() != null && card.getSampleImg().length() > 0) {
                imageLoader.loadUrlWithPriority(holder.frontImage, card.getSampleImg(), null, Priority.NORMAL);
            }
            // Only is_free == 0 counts as paid, and null or any other value counts as free. For
            // example, is_free 0 without the ad-free purchase shows the pro label, and the same
            // card after the purchase hides it.
            boolean paid = card.getIsFree() != null && card.getIsFree() == 0;
            holder.proLabel.setVisibility(paid && !PreferencesManager.getInstance().isPurchasedAdFree() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at tap time. NO_POSITION means the holder is no
                    // longer tied to an item, so the tap is dropped.
                    if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(holder.getAdapterPosition(), card);
                    }
                }
            });
        }
    }

    /**
     * Static, unlike the outer holder, since it needs nothing from the enclosing adapter.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView frontImage;
        public final ImageView proLabel;
        public final ProgressBar progressBar;

        public CardViewHolder(View itemView) {
            super(itemView);
            frontImage = itemView.findViewById(R.id.frontCard);
            proLabel = itemView.findViewById(R.id.proLabel);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}

/*
 * Binds sticker catalogs to cards in a RecyclerView. Each bind picks the card background by
 * position, loads the compressed image through a Glide-backed loader, decides the lock from the
 * catalog, the free id list and the ad-free purchase, and installs a click listener that reports
 * the catalog to whatever onItemSelectListener is set when the tap happens.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

import java.util.ArrayList;

/**
 * The grid of sticker collections (StickerCatalogFragment, type 1): each catalog's picture and
 * name on a card coloured from the given drawables in turn. A catalog shows the lock unless it is
 * free (is_free 1), unlocked (its id among the free catalog ids) or ad-free was bought. A tap
 * reports the catalog through onItemSelectListener.onItemClick(position, catalog).
 */
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.CatalogHolder> {

    public final FragmentActivity activity;
    public final ArrayList<CatalogItem2> catalogs;
    public final ArrayList<GradientDrawable> backgrounds;
    public final CatalogDao catalogDao;
    /**
     * Catalog ids that count as unlocked; when null, no catalog is unlocked by this rule.
     */
    public final ArrayList<Integer> freeCatalogIds;
    public final ImageLoader imageLoader;
    public OnItemSelectListener onItemSelectListener;

    public CatalogAdapter(FragmentActivity activity, ArrayList<CatalogItem2> catalogs, ArrayList<GradientDrawable> backgrounds,
                          CatalogDao catalogDao, ArrayList<Integer> freeCatalogIds) {
        this.activity = activity;
        this.catalogs = catalogs;
        this.backgrounds = backgrounds;
        this.catalogDao = catalogDao;
        this.freeCatalogIds = freeCatalogIds;
        // Built on the application context rather than the activity.
        this.imageLoader = new GlideImageLoader(activity.getApplicationContext());
    }

    @Override
    public CatalogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_catalog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CatalogHolder holder, int position) {
        final CatalogItem2 catalog = catalogs.get(position);
        if (backgrounds != null && backgrounds.size() > 0) {
            // Backgrounds repeat in turn: with 3 drawables, position 4 gets index 4 % 3 = 1, the
            // second one.
            holder.itemView.setBackground(backgrounds.get(position % backgrounds.size()));
        }
        holder.name.setText(catalog.getName());
        imageLoader.loadUrl(holder.image, catalog.getCompressedImg(), null);
        // A null is_free counts as not free; the purchase is read from preferences on every bind,
        // so a rebind after buying removes the lock.
        boolean free = (catalog.getIsFree() != null && catalog.getIsFree() == 1)
                || (freeCatalogIds != null && freeCatalogIds.contains(catalog.getCatalogId()))
                || PreferencesManager.getInstance().isPurchasedAdFree();
        // Set both ways because a recycled holder may still show the lock of the catalog it held
        // before.
        holder.proLabel.setVisibility(free ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelectListener != null) {
                    // The position is read at click time and is NO_POSITION (-1) while the item is
                    // being removed; the catalog is the one captured at bind.
                    onItemSelectListener.onItemClick(holder.getAdapterPosition(), catalog);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    /**
     * Finds the three views once per inflated card so every later bind reuses them.
     */
    public static class CatalogHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView proLabel;
        public final TextView name;

        public CatalogHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sampleImageView);
            proLabel = itemView.findViewById(R.id.proLabel);
            name = itemView.findViewById(R.id.categoryName);
        }
    }
}

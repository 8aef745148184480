package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

import java.util.ArrayList;

/**
 * The images of one catalog (collection, shape or background page). An image is locked when its
 * catalog is not free, the image itself is not free (is_free 0), it was not unlocked by a rewarded
 * video (PreferencesManager.isStickerFreeId) and ad-free was not bought; a locked image shows the
 * lock. A tap on an open image reports its path through onItemClick(position, String), a tap on a
 * locked one the image itself through onItemClick(position, Object).
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    public final Activity activity;
    public final ImageLoader imageLoader;
    public final ArrayList<SearchResultPage.ImageItem> stickers;
    public boolean freeCatalog;
    public ItemClickListener itemClickListener;

    public StickerAdapter(Activity activity, ImageLoader imageLoader, ArrayList<SearchResultPage.ImageItem> stickers, boolean freeCatalog) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.stickers = stickers;
        this.freeCatalog = freeCatalog;
    }

    public boolean isLocked(SearchResultPage.ImageItem sticker) {
        return !freeCatalog && sticker.getIsFree() != null && sticker.getIsFree() == 0
                && !PreferencesManager.getInstance().isStickerFreeId(sticker.getImgId())
                && !PreferencesManager.getInstance().isPurchasedAdFree();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final StickerHolder holder, int position) {
        final SearchResultPage.ImageItem sticker = stickers.get(position);
        imageLoader.loadUrl(holder.thumb, sticker.getCompressedImg(), null);
        final boolean locked = isLocked(sticker);
        holder.proLabel.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener == null) {
                    return;
                }
                if (locked) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), (Object) sticker);
                } else {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), sticker.getOriginalImg());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView proLabel;

        public StickerHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.stickerThumb);
            proLabel = itemView.findViewById(R.id.proLabel);
        }
    }
}

/*
 * Shows saved artwork files in a grid where a null entry in the list stands for an add-new card.
 * Each file's absolute path is turned into a load path by AppUtils.getFilePath and loaded into its
 * thumbnail through the GlideImageLoader, with a spinner shown until the load ends. Taps, long
 * presses and add-new taps go to clickListener, a public field set after construction. While that
 * field is null, all gestures are ignored. Thumbnail requests are cleared when an art holder is
 * recycled.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FileGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ImageLoader imageLoader;
    public OnItemSelectListener clickListener;
    /**
     * A null element is the add-new slot; every other element is an artwork file.
     */
    public List<File> files = new ArrayList<>();
    public CropListener cropListener;

    /**
     * The initial empty list is replaced by the caller's list, which is kept by reference rather
     * than copied.
     */
    public FileGridAdapter(Context context, ImageLoader imageLoader, List<File> files) {
        this.files.clear();
        this.imageLoader = imageLoader;
        this.files = files;
        this.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is an art card; any other type inflates the add-new card.
        if (viewType == 0) {
            View v = StringHelper.inflateView(parent, R.layout.card_my_art, parent, false);
            return new ArtViewHolder(v);
        } else {
            View v = StringHelper.inflateView(parent, R.layout.card_add_new, parent,false);
            return new AddNewViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a null entry gives 1 (add-new) and a File gives 0 (art).
        return (files.get(position) == null ? 1 : 0);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the thumbnail's request so a reused holder does not keep a load for its old file.
        if (holder instanceof ArtViewHolder) {
            final ArtViewHolder itemHolder = (ArtViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearRequest(itemHolder.thumb);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArtViewHolder) {
            final ArtViewHolder itemHolder = (ArtViewHolder) holder;
            final File item = files.get(position);
            String url = null;
            // Only a non-empty absolute path starts a load; otherwise the spinner is hidden at
            // once.
            if(item.getAbsolutePath() != null && item.getAbsolutePath().length() > 0) {
                url = item.getAbsolutePath();
            }
            if (url != null) {
                itemHolder.progressBar.setVisibility(View.VISIBLE);
                ((GlideImageLoader) imageLoader).loadUrlOptional(itemHolder.thumb, AppUtils.getFilePath(url), new RequestListener () {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                            Target target, boolean abc) {
                        itemHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model,
                            Target target, DataSource dataSource, boolean abc) {
                        Drawable drawable = (Drawable) resource;
                        itemHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }, false);
            } else {
                itemHolder.progressBar.setVisibility(View.GONE);
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The file is looked up again at the current adapter position rather than
                        // the one captured at bind time, then its path goes through
                        // AppUtils.getFilePath.
                        clickListener.onItemClick(holder.getAdapterPosition(), AppUtils.getFilePath(files.get(holder.getAdapterPosition()).getAbsolutePath()));
                    }
                }
            });

            // Returning true consumes the long press, so the ordinary click does not also fire.
            // The listener is told the item at this position is checked.
            itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        clickListener.onItemChecked(holder.getAdapterPosition(), true);
                    }
                    return true;
                }
            });
        } else if (holder instanceof AddNewViewHolder) {
            final AddNewViewHolder itemHolder = (AddNewViewHolder) holder;
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Passes the add-new card view with 0.
                        clickListener.onItemClick(itemHolder.addButton, 0);
                    }
                }
            });
        }
    }


    /**
     * Static holder for an artwork thumbnail and its spinner.
     */
    public static class ArtViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ProgressBar progressBar;

        public ArtViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.stickerThumb);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    public class AddNewViewHolder extends RecyclerView.ViewHolder {
        public CardView addButton;

        public AddNewViewHolder(View itemView) {
            super(itemView);
            addButton = (CardView) itemView.findViewById(R.id.btnAddNew);
        }
    }
}

/*
 * Binds a grid of design cards in which each JsonListObj's id picks one of three layouts. An id of
 * -1 gives a create-your-own card, -2 a see-more card, and any other id a design image with a
 * spinner and a pro badge. Design images load through the shared image loader, which must be a
 * GlideImageLoader because every load and clear casts to it. Taps go to the OnItemSelectListener,
 * and each card kind passes its own arguments. Requests are cleared when a design holder is
 * recycled.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

import java.util.ArrayList;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class DesignCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ImageLoader imageLoader;
    public OnItemSelectListener clickListener;
    public Activity activity;
    /**
     * Kept by reference from the constructor, so the caller's list is the adapter's data, and
     * changes to it show after a notify call.
     */
    public ArrayList< JsonListObj> items = new ArrayList<>();
    /**
     * Sent to the listener unchanged when the see-more card is tapped.
     */
    public int seeMorePosition;

    public DesignCardAdapter(Activity activity, ImageLoader imageLoader, ArrayList<JsonListObj> items, OnItemSelectListener clickListener, int seeMorePosition) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        this.clickListener = clickListener;
        this.seeMorePosition = seeMorePosition;
        this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so -1 and -2 are the special cards and 0 is a
        // design.
        if (viewType == -1) {
            View v = StringHelper.inflateView(parent, R.layout.card_create_your_own, parent,false);
            return new CreateViewHolder(v);
        } else if (viewType == -2) {
            View v = StringHelper.inflateView(parent, R.layout.card_see_more, parent,false);
            return new SeeMoreViewHolder(v);
        } else {
            View v = StringHelper.inflateView(parent, R.layout.card_my_design_img, parent,false);
            return new DesignViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        this.items.size();
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: jsonId -1 gives -1, jsonId -2 gives -2, and jsonId 57 gives 0.
        if (items.get(position).getJsonId() == -1) {
            return -1;
        } else return items.get(position).getJsonId() == -2 ? -2 : 0;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the loader's requests on both image views before the holder is reused for another
        // position.
        if (holder instanceof DesignViewHolder) {
            final DesignViewHolder itemHolder = (DesignViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearRequest(itemHolder.frontImage);
            ((GlideImageLoader) imageLoader).clearRequest(itemHolder.proBadge);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DesignViewHolder) {
            final DesignViewHolder itemHolder = (DesignViewHolder) holder;
            final JsonListObj item = items.get(position);
            String imagePath = null;
            // A null or empty sample image leaves imagePath null, so no load starts and the
            // spinner is hidden.
            if (item.getSampleImg() != null && item.getSampleImg().length() > 0) {
                imagePath = item.getSampleImg();
            }
            if(imagePath != null) {
                // The spinner stays visible until the listener's failure callback or the target's
                // ready callback hides it.
                itemHolder.progressBar.setVisibility(View.VISIBLE);
                try {
                    ((GlideImageLoader) imageLoader).loadDrawableUrl(itemHolder.frontImage, imagePath, new RequestListener () {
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
                            return false;
                        }
                    },  new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    Drawable drawable = (Drawable) resource;
                                    itemHolder.frontImage.setImageDrawable(drawable);
                                    itemHolder.progressBar.setVisibility(View.GONE);
                                }
                            }, Priority.NORMAL);
                } catch (Throwable e) {
                    itemHolder.progressBar.setVisibility(View.GONE);
                }
            } else  {
                itemHolder.progressBar.setVisibility(View.GONE);
            }

            // The badge shows only when isFree is exactly 0 and ad-free has not been bought.
            // Example: isFree 0 and not purchased gives visible, while isFree 1 or null gives
            // gone.
            if (item.getIsFree() != null && item.getIsFree() == 0) {
                if(!PreferencesManager.getInstance().isPurchasedAdFree()){
                    itemHolder.proBadge.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.proBadge.setVisibility(View.GONE);
                }
            } else {
                itemHolder.proBadge.setVisibility(View.GONE);
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because the bound position may be stale
                    // after changes. NO_POSITION, for example during a removal, skips the
                    // callback.
                    if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Sends the current adapter position with the item captured when the
                        // holder was bound.
                        clickListener.onItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        } else if (holder instanceof CreateViewHolder) {
            final CreateViewHolder itemHolder = (CreateViewHolder) holder;
            itemHolder.categoryName.setText(R.string.btnCustomDesign);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The create card always reports null and -1.
                        clickListener.onItemClick(null, -1);
                    }
                }
            });
        } else if (holder instanceof SeeMoreViewHolder) {
            final SeeMoreViewHolder itemHolder = (SeeMoreViewHolder) holder;
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The see-more card reports null and the position given to the
                        // constructor.
                        clickListener.onItemClick(null, seeMorePosition);
                    }
                }
            });
        }
    }

    /**
     * Holder for the create-your-own card; its label text is set on every bind.
     */
    public class CreateViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;

        public CreateViewHolder(View itemView) {
            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);

        }
    }

    public class SeeMoreViewHolder extends RecyclerView.ViewHolder {
        public CardView seeMoreCard;

        public SeeMoreViewHolder(View itemView) {
            super(itemView);
            seeMoreCard = (CardView) itemView.findViewById(R.id.btnSeeMore);

        }
    }

    /**
     * Holder for a design card, with the image, the pro badge and a loading spinner.
     */
    public class DesignViewHolder extends RecyclerView.ViewHolder {
        public ImageView frontImage;
        public ImageView proBadge;
        public ProgressBar progressBar;

        public DesignViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            frontImage = (ImageView) itemView.findViewById(R.id.frontCard);
            proBadge = (ImageView) itemView.findViewById(R.id.proLabel);
            
        }
    }
}

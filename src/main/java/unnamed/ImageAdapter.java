/*
 * Binds each AdvertiseInfo in items to an inflated card row whose ImageViewHolder caches the
 * banner, progress bar and name views. Each bind shows the progress bar and starts a high-priority
 * load that gets the holder through ImageLoadListener4, and recycling a row clears that banner's
 * request so a reused row stops waiting on the previous ad's image. Both load and clear cast
 * imageLoader to GlideImageLoader, so another ImageLoader implementation fails with a
 * ClassCastException. adListener is assigned after construction; while it is null, taps do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.logodesigner.iconmaker.R;

import java.util.ArrayList;

/**
 * The More apps pages' lower list: one banner row per in-house ad (the GIF for content type 2,
 * else the compressed image). A tap hands the ad to adListener.
 */
public class ImageAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ImageLoader imageLoader;
    public ArrayList<AdvertiseInfo> items;
    public AdEventCallback adListener;

    public ImageAdapter(Activity activity, ImageLoader imageLoader, ArrayList<AdvertiseInfo> items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items is used as passed to the constructor, so it must be non-null and is read live at
        // each call.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_ads_card_image_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // Final so that the click listener made at this bind keeps this row's ad, not whatever the
        // holder shows later.
        final AdvertiseInfo ad = items.get(position);
        // A null name becomes an empty string, which also clears text left by the row's previous
        // ad.
        holder.nameText.setText(ad.getName() != null ? ad.getName() : "");
        // Example: content type 2 picks featureGraphicGif, while null or any other type (say 1)
        // picks fgCompressedImg. The null check comes first so a null Integer is never unboxed.
        String imageUrl = ad.getContentType() != null && ad.getContentType() == 2 ? ad.getFeatureGraphicGif() : ad.getFgCompressedImg();
        // Set visible at every bind because a recycled holder may carry a bar hidden by its
        // earlier load.
        holder.progressView.setVisibility(View.VISIBLE);
        ((GlideImageLoader) imageLoader).loadUrlWithPriority(holder.bannerImage, imageUrl, new ImageLoadListener4(holder), Priority.HIGH);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClick(ad);
                }
            }
        });
    }

    /**
     * Runs before the holder is reused, through the same GlideImageLoader cast as
     * onBindViewHolder.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ((GlideImageLoader) imageLoader).clearRequest(((ImageViewHolder) holder).bannerImage);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;
        public ProgressBar progressView;
        public TextView nameText;

        public ImageViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.imgBanner);
            progressView = view.findViewById(R.id.progressBar);
            nameText = view.findViewById(R.id.txtAppName);
        }
    }
}

/*
 * RecyclerView adapter that shows AdvertiseInfo items as horizontal cards inflated from
 * ob_ads_card_horizontal_item. Each bind fills the name, rating and call-to-action text and color,
 * loads the logo through the image loader at immediate priority, and attaches a click listener
 * built with the bound position. When a holder is recycled, its icon request is cleared. The image
 * loader is cast to GlideImageLoader on both bind and recycle, so any other ImageLoader fails with
 * a ClassCastException.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

public class HorizontalAppAdapter extends RecyclerView.Adapter {

    public ArrayList<AdvertiseInfo> items;
    public ImageLoader imageLoader;
    public Activity activity;
    public AdEventCallback adListener;

    public HorizontalAppAdapter(Activity activity, ImageLoader imageLoader,
                                ArrayList<AdvertiseInfo> items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder itemHolder = (AppViewHolder) holder;
        AdvertiseInfo appItem = items.get(position);

        // Only the last card hides its right border, so borders appear between cards. With 5
        // items, position 4 hides it.
        if (items.size() - 1 == position) {
            itemHolder.rightBorder.setVisibility(View.GONE);
        } else {
            itemHolder.rightBorder.setVisibility(View.VISIBLE);
        }

        itemHolder.appName.setText((appItem.getName() != null ? appItem.getName() : ""));

        // A rating of 0 shows as blank, and 4.5 shows as "4.5".
        itemHolder.appRating.setText(appItem.getRating() != 0 ? Float.valueOf(appItem.getRating()).toString() : "");

        itemHolder.ctaButton.setText((appItem.getCtaText() != null ? appItem.getCtaText() : ""));
        // Falls back to black when no color is given. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        itemHolder.ctaButton.setTextColor(Color.parseColor((appItem.getCtaBgColor() != null ? appItem.getCtaBgColor() : "#000000")));

        // With no logo URL no load starts, and the icon keeps whatever the view already shows.
        if (appItem.getAppLogoThumbnailImg() != null) {
            String url = appItem.getAppLogoThumbnailImg();
            ((GlideImageLoader) imageLoader).loadUrlWithPriority(itemHolder.appIcon, url, new AppIconLoadListener(itemHolder), Priority.IMMEDIATE);
        }

        // The listener keeps the position from bind time, not the holder's current position.
        itemHolder.itemView.setOnClickListener(new AppItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.ob_ads_card_horizontal_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AppViewHolder appHolder = (AppViewHolder) holder;
        // Clears the icon's image request when the holder is recycled, before it is rebound to
        // another item.
        super.onViewRecycled(holder);
        ((GlideImageLoader) imageLoader).clearRequest(appHolder.appIcon);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar loadProgress;
        public ImageView appIcon, rightBorder;
        public TextView appName, appRating, ctaButton;

        public AppViewHolder(View view) {
            super(view);

            loadProgress = view.findViewById(IdRes2.imgLoadProgress);
            appIcon = view.findViewById(IdRes2.icNewAppItem);
            appName = view.findViewById(IdRes2.txtNewAppName);
            appRating = view.findViewById(IdRes2.txtNewAppRate);
            ctaButton = view.findViewById(IdRes2.FreeOrPaid);
            rightBorder = view.findViewById(IdRes2.rightBorder);
        }
    }

}

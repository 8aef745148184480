/*
 * Binds AdvertiseInfo items to cards. Each card shows a name and a description and loads a logo
 * and a banner image through a GlideImageLoader at high priority. Binding shows both progress bars
 * and hands the holder to the image listeners, while taps go to MarketingClickListener with the
 * bound position. Recycling a card clears both of its image requests.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

/**
 * Shows one marketing card per AdvertiseInfo item. Views come from view_marketing_card and are bound by
 * position.
 */
public class MarketingCardAdapter extends RecyclerView.Adapter {

    /**
     * Must be a GlideImageLoader, because every bind and every recycle casts it to that class; any
     * other ImageLoader throws ClassCastException.
     */
    public ImageLoader imageLoader;
    public ArrayList<AdvertiseInfo> items = new ArrayList<>();
    public Activity activity;

    public MarketingCardAdapter(Activity activity, ImageLoader imageLoader, ArrayList<AdvertiseInfo> arrayList) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        // Keeps the list reference as given. A null list fails right here, at the size() call
        // below.
        items = arrayList;
        arrayList.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MarketingViewHolder holder = (MarketingViewHolder) viewHolder;
        AdvertiseInfo adData = this.items.get(i);
        holder.nameText.setText(adData.getName());
        holder.subDetailText.setText(adData.getAppDescription());

        // Shown again on every bind, since a reused holder keeps whatever visibility its views had
        // before.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.secondProgressBar.setVisibility(View.VISIBLE);
        ((GlideImageLoader) imageLoader).loadUrlWithPriority(holder.appImageView, adData.getAppLogoThumbnailImg(), new ImageLoadListener3(this, holder), Priority.HIGH);
        ((GlideImageLoader) imageLoader).loadUrlWithPriority(holder.bannerImageView, adData.getFgCompressedImg(), new HideOnLoadListener(this, holder), Priority.HIGH);

        // The listener gets the position as it was at bind time, together with the holder.
        holder.itemView.setOnClickListener(new MarketingClickListener(this, i, holder));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateView = StringHelper.inflateView(viewGroup, R.layout.view_marketing_card, viewGroup, false);
        return new MarketingViewHolder(inflateView);
    }

    /**
     * Clears the loader's requests for both image views before the holder is reused for another
     * item.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        MarketingViewHolder viewHolder = (MarketingViewHolder) holder;
        super.onViewRecycled(viewHolder);
        viewHolder.getAdapterPosition();

        ((GlideImageLoader) this.imageLoader).clearRequest(viewHolder.appImageView);
        ((GlideImageLoader) this.imageLoader).clearRequest(viewHolder.bannerImageView);
    }

    /**
     * Looks up the card's views once per inflation. Binding then fills these views with data.
     */
    public class MarketingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressBar secondProgressBar;
        public ImageView appImageView,bannerImageView;
        public TextView nameText,subDetailText,installButton;

        public MarketingViewHolder(View view) {
            super(view);

            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.secondProgressBar = (ProgressBar) view.findViewById(R.id.progressBar2);
            this.appImageView = (ImageView) view.findViewById(R.id.curveAppImageView);
            this.bannerImageView = (ImageView) view.findViewById(R.id.imgBanner);
            this.nameText = (TextView) view.findViewById(R.id.txtAppName);
            this.subDetailText = (TextView) view.findViewById(R.id.txtAppSubDetail);
            this.installButton = (TextView) view.findViewById(R.id.btnInstall);

        }
    }



}

/*
 * Binds a list of in-house ads to RecyclerView cards, each with an image and a call-to-action
 * button. Binding styles the button from the ad's colors and text, falling back to defaults. It
 * picks a GIF or a compressed image by content type and loads it through the ImageLoader, which
 * must be a GlideImageLoader. Tapping the card or the button goes to AdClickListener, and a
 * recycled card's image request is cleared so a stale load cannot land on the reused view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;
import com.ui.view.MyCardViewNew;

import java.util.ArrayList;

public class InHouseAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<AdvertiseInfo> ads;
    public ImageLoader imageLoader;
    public Activity activity;
    public InHouseAdAdapter(Activity activity, ArrayList<AdvertiseInfo> dataSet, ImageLoader imageLoader) {
        // Copies the items into a private list, so later adds or removes on the caller's list do
        // not change this adapter's count.
        this.ads = new ArrayList<>();
        this.ads.addAll(dataSet);
        this.imageLoader = imageLoader;
        this.activity = activity;
        dataSet.size();
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InHouseAdViewHolder adViewHolder = (InHouseAdViewHolder) holder;
        AdvertiseInfo adData;
        String imagePath;
        InHouseAdImageListener imageListener;
        try {
            adData = ads.get(position);
            // Styling errors stay inside this try; a bad color string makes Color.parseColor
            // throw, and that is printed while binding goes on to the image.
            try {
                ((InHouseAdViewHolder) holder).ctaButton.setTextColor(Color.parseColor(ads.get(position).getCtaTextColor() != null ? ads.get(position).getCtaTextColor() : "#FFFFFF"));
                ((InHouseAdViewHolder) holder).ctaButton.setText(ads.get(position).getCtaText() != null ? ads.get(position).getCtaText() : "Install");

                ((GradientDrawable) ((InHouseAdViewHolder) holder).ctaButton.getBackground().getCurrent()).setColor(Color.parseColor(ads.get(position).getCtaBgColor() != null ? ads.get(position).getCtaBgColor() : "#5FCE4E"));

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Content type 2 uses the GIF feature graphic; any other type, including null, uses
            // the compressed image. If the chosen field is null or empty the path stays null.
            imagePath = null;
            if (adData.getContentType() != null && adData.getContentType() == 2) {
                if (adData.getFeatureGraphicGif() != null && adData.getFeatureGraphicGif().length() > 0) {
                    imagePath = adData.getFeatureGraphicGif();
                }
            } else {
                if (adData.getFgCompressedImg() != null && adData.getFgCompressedImg().length() > 0) {
                    imagePath = adData.getFgCompressedImg();
                }
            }
            imageListener = new InHouseAdImageListener(this, adViewHolder);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        // The cast needs the injected loader to be a GlideImageLoader; any other ImageLoader
        // throws here and the catch below prints it.
        GlideImageLoader defaultLoader = (GlideImageLoader) imageLoader;
        try {
            defaultLoader.loadUrl(adViewHolder.adImage, imagePath, imageListener);
            // The card and the button each get their own listener for the same ad, so both taps
            // behave alike.
            adViewHolder.itemView.setOnClickListener(new AdClickListener(this, adData));
            adViewHolder.ctaButton.setOnClickListener(new AdClickListener(this, adData));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_inhouse_ad, null);
        return new InHouseAdViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        final InHouseAdViewHolder itemView = (InHouseAdViewHolder) holder;
        super.onViewRecycled(itemView);
        // Cancels any image load still pending for this card before the holder is reused for
        // another position.
        if (imageLoader != null)
            ((GlideImageLoader) imageLoader).clearRequest(itemView.adImage);
    }

    public static class InHouseAdViewHolder extends RecyclerView.ViewHolder {
        public ImageView adImage;
        public ProgressBar progressBar;
        public TextView ctaButton;

        public InHouseAdViewHolder(View itemView) {
            super(itemView);
            ctaButton = itemView.findViewById(R.id.btnInstall);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.adImage = itemView.findViewById(R.id.imageView);
            this.adImage.setVisibility(View.VISIBLE);

            MyCardViewNew root = itemView.findViewById(R.id.myCardViewAdLay);
            // 2.048 is 1024 divided by 500, so the card keeps the shape of a 1024 by 500 feature
            // graphic.
            root.setAspectRatio(2.048f, 1024, 500);
        }
    }


}

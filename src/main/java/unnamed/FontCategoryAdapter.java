/*
 * Shows a list of FontCatalog2 entries as square RecyclerView cards, each with a thumbnail loaded
 * through the Glide-based image loader, the font name, and a free or pro badge. The constructor
 * reads the screen width and the config manager's download listener once. onCreateViewHolder
 * inflates the card into a FontViewHolder, and onBindViewHolder fills it and sets its click
 * handler. onViewRecycled clears the holder's image request through the loader. Clicks on locked
 * entries go to the pro handler, and the rest go to the item listener with the holder's current
 * position.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;
import com.talrono.obfontpicker.ui.view.ObFontMyCardView;

import java.util.ArrayList;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

public class FontCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list object, so later edits to
     * that list show up here only after the caller notifies the adapter.
     */
    public ArrayList<FontCatalog2> items = new ArrayList<FontCatalog2>();
    /**
     * Never assigned in this file; while it is null, clicks on unlocked items do nothing.
     */
    public ItemClickListener listener;
    public ImageLoader imageLoader;
    /**
     * Read once at construction, so a download listener set on the config manager later is not
     * seen.
     */
    public ObFontCallbacks proHandler;
    /**
     * Width of the default display in pixels, read once and handed to every click view at bind
     * time.
     */
    public final int screenWidth;
    
    public FontCategoryAdapter(final Activity activity, final ImageLoader imageLoader, final ArrayList<FontCatalog2> items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        this.proHandler = FontConfigManager.getInstance().downloadListener;
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates FontViewHolder instances.
        final FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        final FontCatalog2 fontCatalog2 = this.items.get(position);
        String webpThumbnailImg = null;
        AppUtils.log("ObFontCategoryAdapter", "setAspectRatio: " + 165.0F + " : " + 165.0F + " : " + 165.0F + " : screen width : " + this.screenWidth);
        final ObFontMaxHeightLinearLayout clickView = fontViewHolder.clickView;
        // A layout without the click view fails the bind right here instead of later.
        if (clickView == null) {
            throw new NullPointerException();
        }
        // If setting these fields fails, the error is printed and binding continues.
        try {
            clickView.screenWidth = this.screenWidth;
            clickView.activity = this.activity;
            clickView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ObFontMyCardView cardView = fontViewHolder.cardView;
        // With 165 by 165 and an aspect ratio of 1.0, every card is square.
        cardView.ratioWidth = 165.0F;
        cardView.ratioHeight = 165.0F;
        final double aspectRatio = 1.0F;
        if (aspectRatio <= 0.0) {
            try {
                throw new IllegalArgumentException("aspect ratio must be positive");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Layout is requested only when the ratio changes, so rebinding a recycled card that is
        // already at 1.0 costs no extra layout pass.
        if (cardView.aspectRatio != aspectRatio) {
            cardView.aspectRatio = aspectRatio;
            cardView.requestLayout();
        }
        // An empty URL is treated like null: nothing is loaded and the spinner is hidden.
        if (fontCatalog2.getWebpThumbnailImg() != null && fontCatalog2.getWebpThumbnailImg().length() > 0) {
            webpThumbnailImg = fontCatalog2.getWebpThumbnailImg();
        }
        AppUtils.log("ObFontCategoryAdapter", "tempURL: " + webpThumbnailImg);
        if (webpThumbnailImg != null) {
            // A recycled holder may still have the spinner hidden.
            fontViewHolder.progressBar.setVisibility(View.VISIBLE);
            ((GlideImageLoader) this.imageLoader).loadUrlOptional(fontViewHolder.sampleImage, webpThumbnailImg, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(final GlideException exception, final Object model, final Target target, final boolean isFirstResource) {
                    // The spinner is hidden whether the load fails or succeeds.
                    fontViewHolder.progressBar.setVisibility(View.GONE);
                    // Returning false leaves the rest of the failure handling to Glide's default
                    // behaviour.
                    return false;
                }
                
                @Override
                public boolean onResourceReady(final Drawable resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
                    fontViewHolder.progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide put the drawable into the image view as usual.
                    return false;
                }
            }, false);
        } else {
            fontViewHolder.progressBar.setVisibility(View.GONE);
        }
        fontViewHolder.fontFamilyName.setText(fontCatalog2.getName());
        // When the config manager is enabled, the pro label is always hidden and the free label
        // follows isFree. Otherwise exactly one of the two labels shows; for example, isFree null
        // gives the pro label.
        if (FontConfigManager.getInstance().isEnabled) {
            fontViewHolder.proLabel.setVisibility(View.GONE);
            final Integer isFree = fontCatalog2.getIsFree();
            if (isFree != null && fontCatalog2.getIsFree().intValue() == 1) {
                fontViewHolder.freeLabel.setVisibility(View.VISIBLE);
            } else {
                fontViewHolder.freeLabel.setVisibility(View.GONE);
            }
        } else if (fontCatalog2.getIsFree() != null && fontCatalog2.getIsFree().intValue() == 1) {
            fontViewHolder.freeLabel.setVisibility(View.VISIBLE);
            fontViewHolder.proLabel.setVisibility(View.GONE);
        } else {
            fontViewHolder.freeLabel.setVisibility(View.GONE);
            fontViewHolder.proLabel.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, so it always acts on the entry bound most recently.
        fontViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Locked fonts go to the pro handler, the rest to the item listener
                if (!FontConfigManager.getInstance().isEnabled
                        && (fontCatalog2.getIsFree() == null || fontCatalog2.getIsFree().intValue() != 1)) {
                    // A locked click does nothing without a handler.
                    final ObFontCallbacks handler = FontCategoryAdapter.this.proHandler;
                    if (handler != null) {
                        handler.handleLockedItem();
                    }
                } else if (FontCategoryAdapter.this.listener != null) {
                    // The position is read at click time because the item may have moved since the
                    // bind; -1 means the holder is no longer in the adapter.
                    if (fontViewHolder.getAdapterPosition() != -1) {
                        FontCategoryAdapter.this.listener.onItemClick(fontViewHolder.getAdapterPosition(), fontCatalog2);
                    }
                }
            }
        });
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(FontPickerLayouts.ob_font_view_aspect_ratio_font_img, viewGroup, false));
    }
    
    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Clearing the request on recycle stops an earlier thumbnail load from finishing into a
        // view that now shows another font.
        final FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        ((GlideImageLoader) this.imageLoader).clearRequest(fontViewHolder.sampleImage);
    }
    
    /**
     * Looks up each child view once, so bind calls don't search the layout again.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder
    {
        public ObFontMaxHeightLinearLayout clickView;
        public RelativeLayout freeLabel;
        public TextView fontFamilyName;
        public ProgressBar progressBar;
        public ObFontMyCardView cardView;
        public ImageView sampleImage;
        public TextView proLabel;
        
        public FontViewHolder(final View view) {
            super(view);
            this.sampleImage = (ImageView) view.findViewById(FontPickerIds.imgFontSample);
            this.freeLabel = (RelativeLayout) view.findViewById(FontPickerIds.freeLabel);
            this.progressBar = (ProgressBar) this.itemView.findViewById(FontPickerIds.progressBar);
            this.proLabel = (TextView) this.itemView.findViewById(FontPickerIds.proLabel);
            this.fontFamilyName = (TextView) this.itemView.findViewById(FontPickerIds.txtFontFamilyName);
            this.clickView = (ObFontMaxHeightLinearLayout) this.itemView.findViewById(FontPickerIds.obfontclickView);
            this.cardView = (ObFontMyCardView) this.itemView.findViewById(FontPickerIds.obfontlayoutFHostFront);
        }
    }
}

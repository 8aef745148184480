package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.logodesigner.iconmaker.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads one item's image into both of the holder's image views. It changes views, so it must run
 * on the UI thread.
 */
public class ImageLoadTask4 implements Runnable {
    public final ItemViewHolder holder;
    public final String imageUrl;

    public ImageLoadTask4(ItemViewHolder itemViewHolder, String str) {
        this.holder = itemViewHolder;
        this.imageUrl = str;
    }

    @Override
    public void run() {
        try {
            // A null URL shows the placeholder in both views and hides both indicators without
            // starting a load.
            if (this.imageUrl == null) {
                this.holder.errorIndicator.setVisibility(View.GONE);
                this.holder.loadingIndicator.setVisibility(View.GONE);
                this.holder.imageView.setImageResource(R.drawable.app_img_loader);
                this.holder.secondImageView.setImageResource(R.drawable.app_img_loader);
                return;
            }

            this.holder.loadingIndicator.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = this.holder.imageLoader;
            ImageView imageView = this.holder.imageView;
            String resolveUrl = FileUtil.resolveUrl(imageUrl);

            // Success and failure both hide the loading and error indicators.
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    holder.errorIndicator.setVisibility(View.GONE);
                    holder.loadingIndicator.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    holder.errorIndicator.setVisibility(View.GONE);
                    holder.loadingIndicator.setVisibility(View.GONE);
                    return false;
                }
            };

            // The same bitmap is set on both image views so they always show the same image.
            SimpleTarget callback = new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    holder.imageView.setImageBitmap(bitmap);
                    holder.secondImageView.setImageBitmap(bitmap);
                }
            };

            ((GlideImageLoader) imageLoader).loadBitmapUrl(imageView, resolveUrl, listener, callback, Priority.IMMEDIATE);
        } catch (Throwable th) {
            // A throw while starting the load still hides the loading indicator, so it cannot stay
            // visible.
            this.holder.errorIndicator.setVisibility(View.GONE);
            this.holder.loadingIndicator.setVisibility(View.GONE);
            th.printStackTrace();
        }
    }
}

/*
 * With no URL, hides the progress bar and loading text and shows a placeholder drawable in both
 * preview views. Otherwise it shows the loading text, resolves the URL through
 * AppUtils.getFilePath, and has the holder's loader, cast to GlideImageLoader, fetch a bitmap at
 * immediate priority with previewImage1 as the view argument. A listener hides the indicators when
 * loading ends either way, and a target copies the bitmap into both views. Any throwable also
 * hides the indicators.
 */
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
 * Loads the preview image into both of the page's image views. It changes views, so it must run
 * on the UI thread.
 */
public class PreviewLoadRunnable implements Runnable {
    public final PreviewFragment5 holder;
    public final String imageUrl;

    public PreviewLoadRunnable(PreviewFragment5 itemViewHolder, String str) {
        this.holder = itemViewHolder;
        this.imageUrl = str;
    }

    @Override
    public void run() {
        try {
            if (this.imageUrl == null) {
                this.holder.progressBar.setVisibility(View.GONE);
                this.holder.loadingText.setVisibility(View.GONE);
                this.holder.previewImage1.setImageResource(R.drawable.app_img_loader);
                this.holder.previewImage2.setImageResource(R.drawable.app_img_loader);
                return;
            }

            this.holder.loadingText.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = this.holder.imageProcessor;
            ImageView imageView = this.holder.previewImage1;
            String resolveUrl = AppUtils.getFilePath(imageUrl);

            // Both callbacks return false, which lets Glide go on to notify the target, so the
            // bitmap still reaches the views below.
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    holder.progressBar.setVisibility(View.GONE);
                    holder.loadingText.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.loadingText.setVisibility(View.GONE);
                    return false;
                }
            };

            // One decoded bitmap is set on both image views, so they share the same Bitmap
            // instance.
            SimpleTarget callback = new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    holder.previewImage1.setImageBitmap(bitmap);
                    holder.previewImage2.setImageBitmap(bitmap);
                }
            };

            ((GlideImageLoader) imageLoader).loadBitmapUrl(imageView, resolveUrl, listener, callback, Priority.IMMEDIATE);
        } catch (Throwable th) {
            // This also catches a ClassCastException from the GlideImageLoader cast. The progress
            // bar and loading text are hidden so they do not stay on screen after a failure.
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.loadingText.setVisibility(View.GONE);
            th.printStackTrace();
        }
    }
}

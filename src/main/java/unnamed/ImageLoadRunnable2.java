/*
 * Loads a preview bitmap into a preview fragment's image view when run. A null URL shows a
 * placeholder drawable. Any other URL goes through AppUtils.getFilePath and is handed to the
 * fragment's loader at immediate priority, with two callbacks. A RequestListener hides the
 * progress views on success or failure, and a SimpleTarget puts the bitmap into the view. Every
 * step touches the fragment's views, so it belongs on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.logodesigner.iconmaker.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the image for imageUrl in holder.previewImage. On a null URL, a failed load or any
 * exception, progressBar and loadingText end hidden.
 */
public class ImageLoadRunnable2 implements Runnable {
    /**
     * Both fields are set once in the constructor; run reads the fragment's views and loader
     * through holder.
     */
    public final SecondPagePreviewFragment holder;    public final String imageUrl;
    public ImageLoadRunnable2(SecondPagePreviewFragment imgHolder, String imgUrl) {
        this.holder = imgHolder;        this.imageUrl = imgUrl;
    }
    @Override
    public void run() {
        try {
            // With no URL nothing is loaded: the indicators are hidden at once and the placeholder
            // drawable is shown instead.
            if (imageUrl == null) {
                holder.progressBar.setVisibility(View.GONE);                holder.loadingText.setVisibility(View.GONE);
                holder.previewImage.setImageResource(R.drawable.app_img_loader);            } else {
                // Only the text is made visible here; progressBar keeps whatever visibility it
                // already had.
                holder.loadingText.setVisibility(View.VISIBLE);
                ((ImageLoader) holder.imageLoader).loadBitmapUrl(holder.previewImage, AppUtils.getFilePath(imageUrl),                        new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.loadingText.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal failure handling, so
                        // the target is still told of the failure.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFromMemoryCache) {
                        Bitmap bitmap = (Bitmap) resource;
                        holder.progressBar.setVisibility(View.GONE);
                        holder.loadingText.setVisibility(View.GONE);
                        // Returning false keeps Glide delivering the resource, so the SimpleTarget
                        // below still receives the bitmap after the indicators are hidden.
                        return false;                    }
                }, new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // A null bitmap leaves whatever image the view already shows.
                        Bitmap bitmap = (Bitmap) resource;                        if (bitmap != null) {
                            holder.previewImage.setImageBitmap(bitmap);
                        }                    }
                }, Priority.IMMEDIATE);
            }        } catch (Throwable exc) {
            // This also catches a failed cast of imageLoader to ImageLoader, so setup errors hide
            // the buttons too.
            holder.progressBar.setVisibility(View.GONE);
            holder.loadingText.setVisibility(View.GONE);
            exc.printStackTrace();
        }
    }
}

/*
 * Runnable that fills a PreviewFragment3's preview image from a URL and keeps its progress bar and
 * loading text in step with the result. With no URL it shows a bundled placeholder drawable.
 * Otherwise it turns the URL into a path through AppUtils.getFilePath and hands it to the holder's
 * image loader, cast to GlideImageLoader, at immediate priority. Glide's two callbacks and the
 * catch block all hide both indicators, so they go away on success, on failure or on an exception.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.logodesigner.iconmaker.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadTask3 implements Runnable {

    public final PreviewFragment3 holder;
    public final String url;

    public ImageLoadTask3(PreviewFragment3 holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // A null URL ends the task here with the placeholder, and no Glide request is made.
            if (url == null) {
                holder.progressBar.setVisibility(View.GONE);
                holder.loadingText.setVisibility(View.GONE);
                holder.previewImage.setImageResource(R.drawable.app_img_loader);
                return;
            }
            holder.loadingText.setVisibility(View.VISIBLE);
            ((GlideImageLoader) holder.imageLoader).loadUrlWithPriority(holder.previewImage, AppUtils.getFilePath(url), new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.loadingText.setVisibility(View.GONE);
                    // Returning false, here and in onResourceReady, lets Glide go on to update the
                    // target as it normally would.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable bitmapDrawable = (Drawable) resource;
                    holder.progressBar.setVisibility(View.GONE);
                    holder.loadingText.setVisibility(View.GONE);
                    return false;
                }
            }, Priority.IMMEDIATE);
        } catch (Throwable ex) {
            holder.progressBar.setVisibility(View.GONE);
            holder.loadingText.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }
}

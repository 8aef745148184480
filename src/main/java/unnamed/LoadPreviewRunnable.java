/*
 * Loads one preview image into a PreviewFragment4 when run, keeping its progress bar and loading
 * text in step with the load. With a URL, the text is shown and the resolved path goes to the
 * fragment's Glide loader at top priority. A listener then hides both indicators once the request
 * succeeds or fails. Any throw on the way is printed after the progress bar is hidden.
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

public class LoadPreviewRunnable implements Runnable {

    public final PreviewFragment4 holder;

    public final String url;

    public LoadPreviewRunnable(PreviewFragment4 holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Without a URL, the spinner and placeholder are hidden and the static loader image is
            // shown; nothing is loaded.
            if (url == null) {
                holder.progressBar.setVisibility(View.GONE);
                holder.loadingText.setVisibility(View.GONE);
                holder.previewImage.setImageResource(R.drawable.app_img_loader);
                return;
            }
            holder.loadingText.setVisibility(View.VISIBLE);
            // The cast expects the fragment's loader to be a GlideImageLoader; any other type
            // throws here and lands in the catch below.
            GlideImageLoader glideImageLoader = (GlideImageLoader) holder.imageLoader;
            ImageView imageView = holder.previewImage;
            // Success and failure both hide the spinner and placeholder, so neither stays visible
            // after the load ends.
            RequestListener requestListener = new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.loadingText.setVisibility(View.GONE);
                    // Returning false, here and in onResourceReady, lets Glide finish delivering
                    // the result to the image view as it normally would.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    holder.progressBar.setVisibility(View.GONE);
                    holder.loadingText.setVisibility(View.GONE);
                    return false;
                }
            };
            // IMMEDIATE is Glide's highest priority, so this preview goes ahead of queued
            // lower-priority requests.
            Priority priority = Priority.IMMEDIATE;
            // The URL is resolved through FileUtil before loading.
            String loadPath = AppUtils.getFilePath(url);
            glideImageLoader.loadUrlWithPriority(imageView, loadPath, requestListener, priority);
        } catch (Throwable th) {
            holder.progressBar.setVisibility(View.GONE);
            holder.loadingText.setVisibility(4 + 4);
            th.printStackTrace();
        }
    }

}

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

public class ImageLoadRunnable implements Runnable {

    public final ThumbnailHolder holder;

    public final String url;

    public ImageLoadRunnable(ThumbnailHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Without a URL, the spinner and placeholder are hidden and the static loader image is
            // shown; nothing is loaded.
            if (url == null) {
                holder.placeholderView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.app_img_loader);
                return;
            }
            holder.progressView.setVisibility(View.VISIBLE);
            GlideImageLoader glideImageLoader = (GlideImageLoader) holder.imageLoader;
            ImageView imageView = holder.imageView;
            // Success and failure both hide the spinner and placeholder, so neither stays visible
            // after the load ends.
            RequestListener requestListener = new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    holder.placeholderView.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    holder.placeholderView.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.GONE);
                    return false;
                }
            };
            Priority priority = Priority.IMMEDIATE;
            // The URL is resolved through FileUtil before loading.
            String loadPath = FileUtil.resolveImagePath(url);
            glideImageLoader.loadUrlWithPriority(imageView, loadPath, requestListener, priority);
        } catch (Throwable th) {
            holder.placeholderView.setVisibility(View.GONE);
            holder.progressView.setVisibility(4 + 4);
            th.printStackTrace();
        }
    }

}

/*
 * Runnable that shows one image in a PreviewFragment2's preview view. A null path hides the
 * progress bar and loading text and shows a fixed placeholder drawable. Any other path shows the
 * loading text and passes the resolved file path, at immediate priority, to the holder's image
 * loader cast to GlideImageLoader. The request listener hides both indicators whether the load
 * fails or succeeds. Any throwable raised while starting the load also hides them and is printed
 * rather than rethrown.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.logodesigner.iconmaker.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class ImageLoadTask2 implements Runnable {
    /**
     * Every view this task touches is read from here when run executes, so views replaced or
     * cleared after construction are the ones seen.
     */
    public final PreviewFragment2 holder;
    public final String imagePath;

    public ImageLoadTask2(final PreviewFragment2 holder,
                          final String imagePath) {
        this.holder = holder;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        try {
            // Nothing is loaded for a null path. The placeholder is set only when all three views
            // exist, and the method returns without touching the loader.
            if (imagePath == null) {
                if (holder.progressBar != null && holder.loadingText != null &&
                        holder.previewImage != null) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.loadingText.setVisibility(View.GONE);
                    holder.previewImage.setImageResource(R.drawable.app_img_loader);
                }
                return;
            }

            // Only the loading text is made visible here; the progress bar keeps whatever
            // visibility it already had.
            holder.loadingText.setVisibility(View.VISIBLE);
            ((GlideImageLoader) holder.imageLoader).loadUrlWithPriority(
                    holder.previewImage, AppUtils.getFilePath(imagePath),
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(final GlideException e,
                                                   Object model,
                                                   final Target<Drawable> target,
                                                   final boolean isFirstResource) {
                            ProgressBar progressBar = holder.progressBar;
                            if (progressBar != null && holder.loadingText != null) {
                                progressBar.setVisibility(View.GONE);
                                holder.loadingText.setVisibility(View.GONE);
                            }

                            // Returning false leaves the failure to Glide's normal handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, final Target<Drawable> target,
                                                      final DataSource dataSource,
                                                      final boolean isFirstResource) {
                            ProgressBar progressBar = holder.progressBar;
                            if (progressBar != null && holder.loadingText != null) {
                                progressBar.setVisibility(View.GONE);
                                holder.loadingText.setVisibility(View.GONE);
                            }

                            // Returning false lets Glide put the drawable into the target as
                            // usual.
                            return false;
                        }
                    },
                    Priority.IMMEDIATE);
        } catch (Throwable e) {

            // Reached for any throwable while starting the load, such as a null loadingText at the
            // line above or an imageLoader that is not a GlideImageLoader. The indicators are
            // hidden only when both views exist.
            if (holder.progressBar != null && holder.loadingText != null) {
                holder.progressBar.setVisibility(View.GONE);
                holder.loadingText.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
    }
}

/*
 * Fills a PreviewFragment's two preview images from one URL. A null URL hides the progress
 * indicators and puts the loader drawable in both views. Otherwise the loading text is shown and
 * the bitmap is loaded at immediate priority through the holder's image loader. The listener hides
 * the indicators on success or failure, and the target puts the same bitmap in both views at
 * different tilts. Any throwable also hides the indicators. Because it touches views, it must run
 * on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.logodesigner.iconmaker.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadTask implements Runnable {
    public final PreviewFragment holder;
    public final String url;
    public ImageLoadTask(PreviewFragment holder, String url) {
        this.holder = holder;
        this.url = url;

    }

    @Override
    public void run() {
        try {
            if(url == null)
            {
                // The indicators are hidden only when both exist; if either is null, neither is
                // hidden.
                if(holder.progressBar != null && holder.loadingText != null){
                    holder.progressBar.setVisibility(View.GONE);
                    holder.loadingText.setVisibility(View.GONE);
                }
                holder.previewImageTop.setImageResource(R.drawable.app_img_loader);
                holder.previewImageBottom.setImageResource(R.drawable.app_img_loader);
                return;
            }

            if(holder.loadingText != null)
                holder.loadingText.setVisibility(View.VISIBLE);


            // The URL is passed through AppUtils.getFilePath before loading.
            holder.imageLoader.loadBitmapUrl(holder.previewImageTop,
                    AppUtils.getFilePath(url),
                    new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource)
                        {
                            if(holder.progressBar != null && holder.loadingText != null) {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.loadingText.setVisibility(View.GONE);
                            }
                            // Returning false lets Glide continue its normal handling, so the
                            // target still receives the resource on success.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap bmp = (Bitmap) resource;
                            if(holder.progressBar != null && holder.loadingText != null)
                            {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.loadingText.setVisibility(View.GONE);
                            }

                            return false;
                        }

                    }, new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Bitmap bmp = (Bitmap) resource;
                            // Top image tilted 20 degrees and bottom 17, so the two copies of the
                            // bitmap overlap offset.
                            holder.previewImageTop.setRotation(20);
                            holder.previewImageTop.setImageBitmap(bmp);

                            holder.previewImageBottom.setRotation(17);
                            holder.previewImageBottom.setImageBitmap(bmp);
                        }
                    }, Priority.IMMEDIATE);

        } catch (Throwable e) {
            if(holder.progressBar != null && holder.loadingText != null) {
                holder.progressBar.setVisibility(View.GONE);
                holder.loadingText.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
    }
}

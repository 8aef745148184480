/*
 * Loading calls grouped by source (resource id, Uri or URL) and by what receives the result: an
 * ImageView, a RequestListener, a SimpleTarget callback, or several at once. Priority orders a
 * request against others. clearRequest ends what a view was loading; ImageAdapter calls it when a
 * row is recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading as the screens ask for it; GlideImageLoader does it through Glide.
 */
public interface ImageLoader {
    void loadResource(ImageView imageView, int resId);

    void loadUriResized(ImageView imageView, Uri imageUri, int w, int h);

    void loadUrl(ImageView imageView, String imgUrl, RequestListener<Drawable> listener);

    void loadUrlWithPriority(ImageView imageView, String imgUrl, RequestListener<Drawable> listener, Priority priority);

    void loadUrlOptional(ImageView imageView, String imgUrl, RequestListener<Drawable> listener, boolean loadOriginalSize);

    /**
     * Takes no ImageView, so the bitmap reaches the caller only through callback.
     */
    void loadBitmapById(int resId, SimpleTarget<Bitmap> callback, boolean optional, Priority priority);

    void loadBitmapUrl(ImageView imageView, String url, RequestListener<Bitmap> listener, SimpleTarget<Bitmap> callback, Priority priority);

    void loadUrlResized(ImageView imageView, String imgUrl, float width, float height, RequestListener<Drawable> listener, SimpleTarget<Drawable> callback, Priority priority);

    void loadDrawableUrl(ImageView imageView, String url, RequestListener<Drawable> listener, SimpleTarget<Drawable> callback, Priority priority);

    /**
     * Takes no ImageView either, so the result arrives only through listener or callback.
     */
    void preloadUrl(String imgUrl, RequestListener<Drawable> listener, SimpleTarget<Drawable> callback, boolean loadOriginalSize, Priority priority);

    void clearRequest(ImageView imageView);
}

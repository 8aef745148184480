/*
 * Wraps Glide behind the ImageLoader interface. Each method turns a resource id, a Uri or a string
 * path into a Glide request with a placeholder, and the result lands either in an ImageView or in
 * a caller-supplied target. The string-based methods share one normalization step. Strings
 * starting with file, http or https pass through unchanged, content strings are parsed into a Uri,
 * and any other string is treated as a path inside the app's assets. Every public load call is
 * gated by isValidContext, so the context held by the instance decides whether any request starts
 * at all.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class GlideImageLoader implements ImageLoader {
    /**
     * Public and mutable, so callers can swap it later. Each load passes it to Glide.with, which
     * ties the request to that context's lifecycle, and a null value turns every call into a
     * no-op.
     */
    public Context context;
    public GlideImageLoader(Context context) {

        // A null argument leaves the field null. isValidContext then returns false, so every later
        // call silently does nothing instead of throwing.
        if (context != null) {this.context = context;}
    }

    @Override
    public void loadResource(ImageView imageView, int resId) {
        // When the check fails, the view keeps whatever it was already showing.
        if (isValidContext()) {
            RequestManager requestManager = Glide.with(context);
            RequestBuilder<Drawable> request = requestManager.asDrawable().load(resId);
            DrawableTransitionOptions transition = new DrawableTransitionOptions();
            // Fades the loaded image in over 300 ms. Cross-fading is disabled, so the placeholder
            // is not faded out underneath it.
            DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
            transition.crossFade(fadeFactory);
            request.transition(transition).placeholder(DrawableIds.ob_glide_app_img_loader).into(imageView);
        }
    }

    @Override
    public void loadUriResized(ImageView imageView, Uri imageUri, int w, int h) {
        if (isValidContext()) {
            RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUri);
            DrawableTransitionOptions transition = new DrawableTransitionOptions();
            DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
            transition.crossFade(fadeFactory);
            // override(w, h) decodes to exactly these pixel dimensions instead of the ImageView's
            // measured size.
            request.transition(transition).placeholder(DrawableIds.ob_glide_app_img_loader).override(w, h).into(imageView);
        }
    }

    @Override
    public void loadUrl(ImageView imageView, String imgUrl, RequestListener<Drawable> listener2ImageLoad) {
        // Set only for content strings. All other inputs stay in imgUrl and are loaded by string.
        Uri imageUri = null;
        // A null imgUrl leaves both imgUrl and imageUri null, so neither branch below runs and the
        // listener is never called.
        if (imgUrl != null) {

            // content:// paths load as a Uri, bare names from the assets folder.
            if (imgUrl.startsWith("file://")) {

            } else if (imgUrl.startsWith("http://")) {

            } else if (imgUrl.startsWith("https://")) {

            } else if (imgUrl.startsWith("content://")) {
                imageUri = Uri.parse(imgUrl);
                // Clearing the string is what routes this input to the Uri branch below, because
                // that branch is the else of the imgUrl check.
                imgUrl = null;
            } else {
                Log.e("GlideImageLoader", "Img from Assets");
                imgUrl = "file:///android_asset/" + imgUrl;
            }

        }
        if (isValidContext()) {

            if (imgUrl != null) {
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imgUrl);
                // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at its
                // source dimensions rather than downsampled to fit the view.
                RequestBuilder<Drawable> builder = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                // The listener sees success or failure before the view is updated, and it may be
                // null.
                builder = builder.listener(listener2ImageLoad);
                builder.into(imageView);
            } else if (imageUri != null) {
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUri);
                RequestBuilder<Drawable> builder = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                builder = builder.listener(listener2ImageLoad);
                builder.into(imageView);
            }
        }

    }

    @Override
    public void loadUrlWithPriority(ImageView imageView, String imgUrl, RequestListener<Drawable> listener2ImageLoad, Priority priority) {
        Uri imageUri = null;
        Log.e("GlideImageLoader", "Img from Assets by priority.");
        if (imgUrl != null) {

            if (imgUrl.startsWith("file://")) {

            } else if (imgUrl.startsWith("http://")) {

            } else if (imgUrl.startsWith("https://")) {

            } else if (imgUrl.startsWith("content://")) {
                imageUri = Uri.parse(imgUrl);
                imgUrl = null;
            } else {
                Log.e("GlideImageLoader", "Img from Assets");
                imgUrl = "file:///android_asset/" + imgUrl;
            }

        }
        if (isValidContext()) {

            if (imgUrl != null) {
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imgUrl);
                RequestBuilder<Drawable> placeholderRequest = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                placeholderRequest = placeholderRequest.listener(listener2ImageLoad);
                // Also starts a request at 10% of the full size, which is shown first if it
                // finishes before the full image.
                placeholderRequest = placeholderRequest.thumbnail(0.1f);
                // Priority only orders this request against others still waiting in Glide's queue;
                // it does not cancel or pause them.
                placeholderRequest.priority(priority).into(imageView);
            } else if (imageUri != null) {
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUri);
                RequestBuilder<Drawable> placeholderRequest = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                placeholderRequest = placeholderRequest.listener(listener2ImageLoad);
                placeholderRequest = placeholderRequest.thumbnail(0.1f);
                placeholderRequest.priority(priority).into(imageView);
            }
        }
    }

    @Override
    public void loadUrlOptional(ImageView imageView, String imgUrl, RequestListener<Drawable> listener2ImageLoad, boolean loadOriginalSize) {
        Uri imageUri = null;
        if (imgUrl != null) {

            if (imgUrl.startsWith("file://")) {

            } else if (imgUrl.startsWith("http://")) {

            } else if (imgUrl.startsWith("https://")) {

            } else if (imgUrl.startsWith("content://")) {
                imageUri = Uri.parse(imgUrl);
                imgUrl = null;
            } else {
                Log.e("GlideImageLoader", "Img from Assets");
                imgUrl = "file:///android_asset/" + imgUrl;
            }

        }
        if (isValidContext()) {

            // True keeps the source dimensions. False lets Glide size the decode to the
            // ImageView's layout size, which is usually smaller and cheaper.
            if (loadOriginalSize) {
                if (imgUrl != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imgUrl);
                    RequestBuilder<Drawable> builder = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                    builder = builder.listener(listener2ImageLoad);
                    builder.into(imageView);
                } else if (imageUri != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUri);
                    RequestBuilder<Drawable> builder = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                    builder = builder.listener(listener2ImageLoad);
                    builder.into(imageView);
                }
            } else {
                if (imgUrl != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imgUrl);
                    RequestBuilder<Drawable> builder = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    builder = builder.listener(listener2ImageLoad);
                    builder.into(imageView);
                } else if (imageUri != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUri);
                    RequestBuilder<Drawable> builder = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    builder = builder.listener(listener2ImageLoad);
                    builder.into(imageView);
                }
            }
        }
    }

    @Override
    public void loadBitmapById(int resId, SimpleTarget<Bitmap> imageLoadCallbackBitmap, boolean optional, Priority priority) {
        // True requests the bitmap at original size. False leaves the size to whatever the
        // SimpleTarget reports.
        if (optional) {
            if (isValidContext()) {
                // The bitmap goes to the callback target, not to a view, so the caller decides
                // what to do with it.
                Glide.with(context)
                        .asBitmap()
                        .load(resId)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .placeholder(DrawableIds.ob_glide_app_img_loader)
                        .priority(priority)
                        .into(imageLoadCallbackBitmap);
            }

        } else {
            if (isValidContext()) {
                Glide.with(context)
                        .asBitmap()
                        .load(resId)
                        .placeholder(DrawableIds.ob_glide_app_img_loader)
                        .priority(priority)
                        .into(imageLoadCallbackBitmap);
            }


        }

    }

    @Override
    public void loadBitmapUrl(ImageView imageView, String url, RequestListener<Bitmap> listener2ImageLoad, SimpleTarget<Bitmap> imageLoadCallbackBitmap, Priority priority) {
        Uri imageUri = null;

        if (url != null) {

            if (url.startsWith("file://")) {

            } else if (url.startsWith("http://")) {

            } else if (url.startsWith("https://")) {

            } else if (url.startsWith("content://")) {
                imageUri = Uri.parse(url);
                url = null;
            } else {
                Log.e("GlideImageLoader", "Img from Assets");
                url = "file:///android_asset/" + url;
            }

        }

        // Same normalization as loadUrl. A null url therefore starts no request, and the target is
        // never called.
        if (isValidContext()) {
            if (url != null) {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
                RequestBuilder<Bitmap> placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                // A listener that returns true from its callbacks stops Glide from passing the
                // result on to the target.
                placeholderRequest = placeholderRequest.listener(listener2ImageLoad);
                // No override is set, so the decode size comes from the SimpleTarget rather than
                // from imageView.
                placeholderRequest.priority(priority).into(imageLoadCallbackBitmap);
            } else if (imageUri != null) {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(imageUri);
                RequestBuilder<Bitmap> placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                placeholderRequest = placeholderRequest.listener(listener2ImageLoad);
                placeholderRequest.priority(priority).into(imageLoadCallbackBitmap);
            }
        }
    }

    @Override
    public void loadUrlResized(ImageView imageView, String imgUrl, float width, float height, RequestListener<Drawable> listener2ImageLoad, SimpleTarget<Drawable> imageLoadCallbackDrawable, Priority priority) {
        Uri imageUri = null;

        if (imgUrl != null) {

            if (imgUrl.startsWith("file://")) {

            } else if (imgUrl.startsWith("http://")) {

            } else if (imgUrl.startsWith("https://")) {

            } else if (imgUrl.startsWith("content://")) {
                imageUri = Uri.parse(imgUrl);
                imgUrl = null;
            } else {
                Log.e("GlideImageLoader", "Img from Assets");
                imgUrl = "file:///android_asset/" + imgUrl;
            }

        }
        if (isValidContext()) {
            if (imgUrl != null) {
                // The float sizes are truncated by the cast, so 120.9f becomes 120. The override
                // is applied before load, and the later builder calls keep it.
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable().override((int) width, (int) height).load(imgUrl);
                RequestBuilder<Drawable> builder = request.placeholder(DrawableIds.ob_glide_app_img_loader).priority(priority);
                builder = builder.listener(listener2ImageLoad);
                // The resized drawable is delivered to the target, not set on imageView.
                builder.into(imageLoadCallbackDrawable);

            } else if (imageUri != null) {
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable().override((int) width, (int) height).load(imageUri);
                RequestBuilder<Drawable> builder = request.placeholder(DrawableIds.ob_glide_app_img_loader).priority(priority);
                builder = builder.listener(listener2ImageLoad);
                builder.into(imageLoadCallbackDrawable);
            }
        }
    }

    @Override
    public void loadDrawableUrl(ImageView imageView, String url, RequestListener<Drawable> listener2ImageLoad, SimpleTarget<Drawable> imageLoadCallbackDrawable, Priority priority) {
        Uri imageUri = null;

        if (url != null) {

            if (url.startsWith("file://")) {

            } else if (url.startsWith("http://")) {

            } else if (url.startsWith("https://")) {

            } else if (url.startsWith("content://")) {
                imageUri = Uri.parse(url);
                url = null;
            } else {
                Log.e("GlideImageLoader", "Img from Assets");
                url = "file:///android_asset/" + url;
            }

        }
        if (isValidContext()) {
            if (url != null) {

                // No override here, so the decode size is whatever the SimpleTarget reports.
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(url);
                RequestBuilder<Drawable> builder = request.placeholder(DrawableIds.ob_glide_app_img_loader).priority(priority);
                builder = builder.listener(listener2ImageLoad);
                builder.into(imageLoadCallbackDrawable);
            } else if (imageUri != null) {
                RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUri);
                RequestBuilder<Drawable> builder = request.placeholder(DrawableIds.ob_glide_app_img_loader).priority(priority);
                builder = builder.listener(listener2ImageLoad);
                builder.into(imageLoadCallbackDrawable);
            }
        }
    }

    /**
     * Takes no view, so the drawable is delivered only to the target and the listener. The same
     * loadOriginalSize choice as in loadUrlOptional applies.
     */
    @Override
    public void preloadUrl(String imgUrl, RequestListener<Drawable> listener2ImageLoad, SimpleTarget<Drawable> imageLoadCallbackDrawable, boolean loadOriginalSize, Priority priority) {
        Uri imageUri = null;

        if (imgUrl != null) {

            if (imgUrl.startsWith("file://")) {

            } else if (imgUrl.startsWith("http://")) {

            } else if (imgUrl.startsWith("https://")) {

            } else if (imgUrl.startsWith("content://")) {
                imageUri = Uri.parse(imgUrl);
                imgUrl = null;
            } else {
                Log.e("GlideImageLoader", "Img from Assets");
                imgUrl = "file:///android_asset/" + imgUrl;
            }

        }
        if (isValidContext()) {
            if (loadOriginalSize) {
                if (imgUrl != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imgUrl);
                    // SIZE_ORIGINAL again, so the warmed copy keeps its source dimensions.
                    RequestBuilder<Drawable> placeholderRequest = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest = placeholderRequest.listener(listener2ImageLoad);
                    placeholderRequest.priority(priority).into(imageLoadCallbackDrawable);
                } else if (imageUri != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUri);
                    RequestBuilder<Drawable> placeholderRequest = request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest = placeholderRequest.listener(listener2ImageLoad);
                    placeholderRequest.priority(priority).into(imageLoadCallbackDrawable);
                }

            } else {
                if (imgUrl != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imgUrl);
                    RequestBuilder<Drawable> placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest = placeholderRequest.listener(listener2ImageLoad);
                    placeholderRequest.priority(priority).into(imageLoadCallbackDrawable);
                } else if (imageUri != null) {
                    RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(imageUri);
                    RequestBuilder<Drawable> placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest = placeholderRequest.listener(listener2ImageLoad);
                    placeholderRequest.priority(priority).into(imageLoadCallbackDrawable);
                }

            }
        }
    }

    @Override
    public void clearRequest(ImageView imageView) {
        if (isValidContext()) {
            RequestManager Manager = Glide.with(context);

            // Cancels any pending load for this view and releases the resource Glide had bound to
            // it, leaving the view free for reuse.
            Manager.clear(imageView);
        }
    }


    /**
     * Guards every Glide.with call. Glide throws when asked to start a load for a destroyed
     * Activity, and a finishing one would have the image discarded anyway.
     */
    public final boolean isValidContext() {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Activity.isDestroyed exists only from API 17, so older devices can test only
                // isFinishing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    if (activity.isFinishing()) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                // Application and other non-Activity contexts have no destroyed state to check, so
                // they always pass.
                return true;
            }
        } else {
            // Reached when the constructor got null or the field was later cleared.
            return false;
        }
    }
}

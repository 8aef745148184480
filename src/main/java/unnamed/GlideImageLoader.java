package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

/**
 * Loads images into views or callback targets. Every load is skipped silently while isValidContext
 * is false, so no listener or callback fires then.
 */
public class GlideImageLoader implements ImageLoader {
    public Context context;
    public GlideImageLoader(Context context) {

        // A null context leaves the field null, which makes isValidContext false and turns every
        // load below into a no-op.
        if (context != null) {this.context = context;}
    }

    /**
     * Loads a drawable resource into the view, fading it in, with the shared placeholder shown
     * first.
     */
    @Override
    public void loadResource(ImageView imageView, int resId) {
        if (isValidContext()) {
            AppImageRequestManager requestManager = ImageUtils.getRequests(context);
            AppImageRequest request = (AppImageRequest) requestManager.asDrawable().loadModel(resId);
            TransitionSettings transition = new DrawableTransitionSettings();
            // The same fade is built in loadUriResized; keep the two argument sets in step when
            // changing either.
            FadeFactory fadeFactory = new FadeFactory(300, false);
            ImageUtils.checkNotNull(fadeFactory, "Argument must not be null");
            transition.factory = fadeFactory;
            ImageUtils.checkNotNull(transition, "Argument must not be null");
            request.transitionOptions = transition;
            request.defaultTransitionOptionsSet = false;
            request.placeholder(DrawableIds.ob_glide_app_img_loader).intoView(imageView);
        }
    }

    /**
     * Loads a Uri at exactly w by h, with the same fade and placeholder as loadResource.
     */
    @Override
    public void loadUriResized(ImageView imageView, Uri imageUri, int w, int h) {
        if (isValidContext()) {
            AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
            request.model = imageUri;
            request.modelSet = true;
            TransitionSettings transition = new DrawableTransitionSettings();
            FadeFactory fadeFactory = new FadeFactory(300, false);
            ImageUtils.checkNotNull(fadeFactory, "Argument must not be null");
            transition.factory = fadeFactory;
            ImageUtils.checkNotNull(transition, "Argument must not be null");
            request.transitionOptions = transition;
            request.defaultTransitionOptionsSet = false;
            request.placeholder(DrawableIds.ob_glide_app_img_loader).resize(w, h).intoView(imageView);
        }
    }

    @Override
    public void loadUrl(ImageView imageView, String imgUrl, ImageLoadListener2<Drawable> listener2ImageLoad) {
        Uri imageUri = null;
        if (imgUrl != null) {

            // content:// paths load as a Uri, bare names from the assets folder.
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

            // At most one branch runs, because routing never leaves imgUrl and imageUri both
            // non-null.
            if (imgUrl != null) {
                AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                request.model = imgUrl;
                request.modelSet = true;
                // Integer.MIN_VALUE for both sides is the same pair that loadUrlOptional and
                // preloadUrl use only when loadOriginalSize is true.
                ImageRequestBuilder builder = request.resize(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                // Drops any listeners already on the builder, so listener2ImageLoad is the only
                // one attached.
                builder.requestListeners = null;
                builder.addListener(listener2ImageLoad);
                builder.intoView(imageView);
            } else if (imageUri != null) {
                AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                request.model = imageUri;
                request.modelSet = true;
                ImageRequestBuilder builder = request.resize(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                builder.requestListeners = null;
                builder.addListener(listener2ImageLoad);
                builder.intoView(imageView);
            }
        }

    }

    /**
     * Same routing and original-size request as loadUrl, plus a thumbnail(0.1f) request and the
     * given priority.
     */
    @Override
    public void loadUrlWithPriority(ImageView imageView, String imgUrl, ImageLoadListener2<Drawable> listener2ImageLoad, LoadPriority priority) {
        Uri imageUri = null;
        // Logged on every call, whatever the prefix of imgUrl.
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
                AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                request.model = imgUrl;
                request.modelSet = true;
                AppImageRequest placeholderRequest = request.resize(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                placeholderRequest.requestListeners = null;
                placeholderRequest.addListener(listener2ImageLoad);
                placeholderRequest.thumbnail(0.1f);
                placeholderRequest.priority(priority).intoView(imageView);
            } else if (imageUri != null) {
                AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                request.model = imageUri;
                request.modelSet = true;
                AppImageRequest placeholderRequest = request.resize(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                placeholderRequest.requestListeners = null;
                placeholderRequest.addListener(listener2ImageLoad);
                placeholderRequest.thumbnail(0.1f);
                placeholderRequest.priority(priority).intoView(imageView);
            }
        }
    }

    /**
     * Same routing as loadUrl. loadOriginalSize true applies the Integer.MIN_VALUE resize; false
     * makes no resize call and keeps only the placeholder.
     */
    @Override
    public void loadUrlOptional(ImageView imageView, String imgUrl, ImageLoadListener2<Drawable> listener2ImageLoad, boolean loadOriginalSize) {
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
                    AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                    request.model = imgUrl;
                    request.modelSet = true;
                    ImageRequestBuilder builder = request.resize(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                    builder.requestListeners = null;
                    builder.addListener(listener2ImageLoad);
                    builder.intoView(imageView);
                } else if (imageUri != null) {
                    AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                    request.model = imageUri;
                    request.modelSet = true;
                    ImageRequestBuilder builder = request.resize(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                    builder.requestListeners = null;
                    builder.addListener(listener2ImageLoad);
                    builder.intoView(imageView);
                }
            } else {
                if (imgUrl != null) {
                    AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                    request.model = imgUrl;
                    request.modelSet = true;
                    ImageRequestBuilder builder = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    builder.requestListeners = null;
                    builder.addListener(listener2ImageLoad);
                    builder.intoView(imageView);
                } else if (imageUri != null) {
                    AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                    request.model = imageUri;
                    request.modelSet = true;
                    ImageRequestBuilder builder = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    builder.requestListeners = null;
                    builder.addListener(listener2ImageLoad);
                    builder.intoView(imageView);
                }
            }
        }
    }

    /**
     * Decodes a resource as a Bitmap into the callback target, not a view. optional true adds the
     * Integer.MIN_VALUE resize; false omits it. Both paths apply the priority.
     */
    @Override
    public void loadBitmapById(int resId, ImageLoadCallback<Bitmap> imageLoadCallbackBitmap, boolean optional, LoadPriority priority) {
        if (optional) {
            if (isValidContext()) {
                ImageUtils.getRequests(context)
                        .asBitmap()
                        .loadResourceId(resId)
                        .resize(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .placeholder(DrawableIds.ob_glide_app_img_loader)
                        .priority(priority)
                        .intoTarget(imageLoadCallbackBitmap);
            }

        } else {
            if (isValidContext()) {
                ImageUtils.getRequests(context)
                        .asBitmap()
                        .loadResourceId(resId)
                        .placeholder(DrawableIds.ob_glide_app_img_loader)
                        .priority(priority)
                        .intoTarget(imageLoadCallbackBitmap);
            }


        }

    }

    /**
     * Same routing as loadUrl, but decodes a Bitmap. The result goes to imageLoadCallbackBitmap,
     * and listener2ImageLoad receives the request events.
     */
    @Override
    public void loadBitmapUrl(ImageView imageView, String url, ImageLoadListener2<Bitmap> listener2ImageLoad, ImageLoadCallback<Bitmap> imageLoadCallbackBitmap, LoadPriority priority) {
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
                AppImageRequest request = ImageUtils.getRequests(context).asBitmap();
                request.model = url;
                request.modelSet = true;
                AppImageRequest placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                placeholderRequest.requestListeners = null;
                placeholderRequest.addListener(listener2ImageLoad);
                placeholderRequest.priority(priority).intoTarget(imageLoadCallbackBitmap);
            } else if (imageUri != null) {
                AppImageRequest request = ImageUtils.getRequests(context).asBitmap();
                request.model = imageUri;
                request.modelSet = true;
                AppImageRequest placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                placeholderRequest.requestListeners = null;
                placeholderRequest.addListener(listener2ImageLoad);
                placeholderRequest.priority(priority).intoTarget(imageLoadCallbackBitmap);
            }
        }
    }

    /**
     * Loads into imageLoadCallbackDrawable at the given size. width and height are cast to int,
     * which truncates toward zero: 120.9f becomes 120 and 0.5f becomes 0.
     */
    @Override
    public void loadUrlResized(ImageView imageView, String imgUrl, float width, float height, ImageLoadListener2<Drawable> listener2ImageLoad, ImageLoadCallback<Drawable> imageLoadCallbackDrawable, LoadPriority priority) {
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
                AppImageRequest request = ImageUtils.getRequests(context).asDrawable().resize((int) width, (int) height);
                request.model = imgUrl;
                request.modelSet = true;
                ImageRequestBuilder builder = request.placeholder(DrawableIds.ob_glide_app_img_loader).priority(priority);
                builder.requestListeners = null;
                builder.addListener(listener2ImageLoad);
                builder.intoTarget(imageLoadCallbackDrawable);

            } else if (imageUri != null) {
                AppImageRequest request = ImageUtils.getRequests(context).asDrawable().resize((int) width, (int) height);
                request.model = imageUri;
                request.modelSet = true;
                ImageRequestBuilder builder = request.placeholder(DrawableIds.ob_glide_app_img_loader).priority(priority);
                builder.requestListeners = null;
                builder.addListener(listener2ImageLoad);
                builder.intoTarget(imageLoadCallbackDrawable);
            }
        }
    }

    /**
     * Same as loadUrlResized without the resize step; the drawable goes to
     * imageLoadCallbackDrawable at the given priority.
     */
    @Override
    public void loadDrawableUrl(ImageView imageView, String url, ImageLoadListener2<Drawable> listener2ImageLoad, ImageLoadCallback<Drawable> imageLoadCallbackDrawable, LoadPriority priority) {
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

                AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                request.model = url;
                request.modelSet = true;
                ImageRequestBuilder builder = request.placeholder(DrawableIds.ob_glide_app_img_loader).priority(priority);
                builder.requestListeners = null;
                builder.addListener(listener2ImageLoad);
                builder.intoTarget(imageLoadCallbackDrawable);
            } else if (imageUri != null) {
                AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                request.model = imageUri;
                request.modelSet = true;
                ImageRequestBuilder builder = request.placeholder(DrawableIds.ob_glide_app_img_loader).priority(priority);
                builder.requestListeners = null;
                builder.addListener(listener2ImageLoad);
                builder.intoTarget(imageLoadCallbackDrawable);
            }
        }
    }

    /**
     * Loads with no view involved, so the drawable reaches the app only through
     * imageLoadCallbackDrawable. loadOriginalSize picks the Integer.MIN_VALUE resize exactly as in
     * loadUrlOptional.
     */
    @Override
    public void preloadUrl(String imgUrl, ImageLoadListener2<Drawable> listener2ImageLoad, ImageLoadCallback<Drawable> imageLoadCallbackDrawable, boolean loadOriginalSize, LoadPriority priority) {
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
                    AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                    request.model = imgUrl;
                    request.modelSet = true;
                    AppImageRequest placeholderRequest = request.resize(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest.requestListeners = null;
                    placeholderRequest.addListener(listener2ImageLoad);
                    placeholderRequest.priority(priority).intoTarget(imageLoadCallbackDrawable);
                } else if (imageUri != null) {
                    AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                    request.model = imageUri;
                    request.modelSet = true;
                    AppImageRequest placeholderRequest = request.resize(Integer.MIN_VALUE, Integer.MIN_VALUE).placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest.requestListeners = null;
                    placeholderRequest.addListener(listener2ImageLoad);
                    placeholderRequest.priority(priority).intoTarget(imageLoadCallbackDrawable);
                }

            } else {
                if (imgUrl != null) {
                    AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                    request.model = imgUrl;
                    request.modelSet = true;
                    AppImageRequest placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest.requestListeners = null;
                    placeholderRequest.addListener(listener2ImageLoad);
                    placeholderRequest.priority(priority).intoTarget(imageLoadCallbackDrawable);
                } else if (imageUri != null) {
                    AppImageRequest request = ImageUtils.getRequests(context).asDrawable();
                    request.model = imageUri;
                    request.modelSet = true;
                    AppImageRequest placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest.requestListeners = null;
                    placeholderRequest.addListener(listener2ImageLoad);
                    placeholderRequest.priority(priority).intoTarget(imageLoadCallbackDrawable);
                }

            }
        }
    }

    /**
     * Clears whatever request the manager holds for imageView. Like the loads, it does nothing
     * while isValidContext is false.
     */
    @Override
    public void clearRequest(ImageView imageView) {
        if (isValidContext()) {
            ImageRequestManager Manager = ImageUtils.getRequests(context);

            Manager.clear(new ImageRequestManager.ClearTarget(imageView));
        }
    }


    /**
     * False for a null context and for an Activity that is finishing or, where the API allows,
     * destroyed. True for every other context.
     */
    public final boolean isValidContext() {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions
                // rely on isFinishing alone.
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
                // Non-Activity contexts, such as the application context, are always accepted.
                return true;
            }
        } else {
            return false;
        }
    }
}

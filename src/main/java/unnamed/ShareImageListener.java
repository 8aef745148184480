package unnamed;

import android.graphics.Bitmap;

import com.ui.activity.ShareImgActivity;

public class ShareImageListener implements ImageLoadListener2 {

    public final ShareImgActivity activity;

    public ShareImageListener(ShareImgActivity shareImgActivity) {
        this.activity = shareImgActivity;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object model, ImageTarget target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
        // The cast throws ClassCastException for a non-null resource that is not a Bitmap.
        // Otherwise this callback always returns false.
        Bitmap bitmap = (Bitmap) resource;
        return false;
    }
}

package unnamed;

import android.graphics.Bitmap;

import com.ui.activity.ShareImgActivity;

public class ShareImageListener implements oy {

    public final ShareImgActivity activity;

    public ShareImageListener(ShareImgActivity shareImgActivity) {
        this.activity = shareImgActivity;
    }

    @Override
    public boolean a(ns e, Object model, cz target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
        // The cast throws ClassCastException for a non-null resource that is not a Bitmap.
        // Otherwise this callback always returns false.
        Bitmap bitmap = (Bitmap) resource;
        return false;
    }
}

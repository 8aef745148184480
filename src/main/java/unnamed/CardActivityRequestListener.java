package unnamed;

import android.graphics.Bitmap;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Neither callback changes the activity; both return false whether the bitmap loads or fails.
 */
public class CardActivityRequestListener implements ImageRequestListener<Bitmap> {
    public final NEWBusinessCardMainActivity tempActivity;

    public CardActivityRequestListener(NEWBusinessCardMainActivity mainActivity) {
        this.tempActivity = mainActivity;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object model, ImageTarget<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, ImageTarget<Bitmap> target, ImageDataSource dataSource, boolean isFirstResource) {

        return false;
    }
}

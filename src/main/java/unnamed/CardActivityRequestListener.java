/*
 * Glide bitmap request listener that holds a card activity but takes no action on either outcome.
 * Returning false from both callbacks tells Glide the event was not consumed, so the target still
 * receives the bitmap or the error placeholder as usual.
 */
package unnamed;

import com.bumptech.glide.request.RequestListener;
import android.graphics.Bitmap;

import com.ui.activity.NEWBusinessCardMainActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public class CardActivityRequestListener implements RequestListener<Bitmap> {
    public final NEWBusinessCardMainActivity tempActivity;

    public CardActivityRequestListener(NEWBusinessCardMainActivity mainActivity) {
        this.tempActivity = mainActivity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

        return false;
    }
}

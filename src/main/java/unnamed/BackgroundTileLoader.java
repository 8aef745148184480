/*
 * Glide target that turns a loaded bitmap into a repeating, tiled background for the activity's
 * backImageView. Glide calls onResourceReady when the load finishes, and the held activity
 * supplies both the Resources and the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BackgroundTileLoader extends SimpleTarget {
    public final ObCShapeMainActivity activity;

    public BackgroundTileLoader(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        BitmapDrawable resultDrawable = new BitmapDrawable(this.activity.getResources(), (Bitmap) resource);
        // Repeat on both axes so a small image fills the whole view rather than being stretched.
        resultDrawable.setTileModeX(Shader.TileMode.REPEAT);
        resultDrawable.setTileModeY(Shader.TileMode.REPEAT);
        activity.backImageView.setBackground(resultDrawable);
    }
}

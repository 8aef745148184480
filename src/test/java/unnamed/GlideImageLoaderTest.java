/*
 * Checks GlideImageLoader in two cases. In the first, a 12 by 8 PNG is written to a temporary file
 * and loaded by file URL, and the ImageView must end up showing a bitmap of that size. In the
 * second, a load into a destroyed activity must leave the view empty. The first test waits by
 * sleeping and idling the main looper until the request listener reports the resource ready.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsAFileIntoTheImageView() throws Exception {
        // Red pixels saved as a lossless PNG give a decodable file; only its width and height are
        // asserted later.
        Bitmap source = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = folder.newFile("card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView);
        // A one-element array lets the anonymous listener set the flag from inside.
        final boolean[] ready = new boolean[1];

        new GlideImageLoader(activity).loadUrl(imageView, "file://" + file.getAbsolutePath(),
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Throwing at once stops the test on failure instead of letting the wait
                        // loop run out, and it carries Glide's exception into the report.
                        throw new AssertionError(e);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ready[0] = true;
                        // Returning false lets Glide go on to set the drawable on the view, which
                        // the assertions below read.
                        return false;
                    }
                });
        // Up to 500 rounds of 10 ms, about five seconds in all.
        for (int i = 0; i < 500 && !ready[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(ready[0]);
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(12, shown.getWidth());
        assertEquals(8, shown.getHeight());
    }

    @Test
    public void skipsLoadsForADestroyedActivity() {
        // Calling setup and then destroy gives an activity that has already passed onDestroy.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        ImageView imageView = new ImageView(activity);

        new GlideImageLoader(activity).loadResource(imageView, DrawableIds.ob_glide_app_img_loader);

        // Nothing at all is set on the view, not even a placeholder, when the activity is
        // destroyed.
        assertNull(imageView.getDrawable());
    }
}

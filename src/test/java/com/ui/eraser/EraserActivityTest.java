package com.ui.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.ui.eraser.view.BrushView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ProgressFragment;

/**
 * J14: the sticker's image opened the way the sticker tools open it (extra "img_path"), a brush
 * stroke with the eraser tool clears the pixels under it, undo brings them back, and after erasing
 * again Save returns a PNG whose pixels there are transparent.
 */
@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void brushErasesUndoRestoresSaveReturnsTheErasedImage() throws Exception {
        Bitmap sticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        File file = folder.newFile("sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EraserActivity.class);
        intent.putExtra("img_path", file.getAbsolutePath());
        EraserActivity activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().visible().get();
        ProgressFragment eraser = activity.eraserFragment;
        for (int i = 0; i < 500 && eraser.erasedBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(eraser.erasedBitmap);

        eraser.menuFragment.getView().findViewById(R.id.btn_eraser).performClick();
        strokeAcrossTheMiddle(eraser.brushView);
        assertEquals(0, Color.alpha(eraser.erasedBitmap.getPixel(50, 50)));
        assertEquals(255, Color.alpha(eraser.erasedBitmap.getPixel(2, 2)));

        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.menu_undo);
        assertEquals(Color.RED, eraser.erasedBitmap.getPixel(50, 50));

        strokeAcrossTheMiddle(eraser.brushView);
        shadow.clickMenuItem(R.id.menu_save);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("img_path"));
        assertEquals(0, Color.alpha(saved.getPixel(50, 50)));
        assertEquals(Color.RED, saved.getPixel(2, 2));
    }

    private static void strokeAcrossTheMiddle(BrushView view) {
        float y = view.getHeight() / 2f;
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 20, y, 0));
    }
}

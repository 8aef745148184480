/*
 * Exercises the sticker eraser screen under Robolectric. The test writes a bitmap to a temporary
 * PNG and opens EraserActivity with that path as "img_path", polling the main looper until the
 * fragment's erased bitmap exists. Touch events are dispatched straight to the brush view for
 * strokes, or to the window's decor view for a two-finger pinch. Undo and Save are fired through
 * the options menu, and results are read back from the activity's shadow. Each test works on its
 * own file in a TemporaryFolder.
 */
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
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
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
import java.time.Duration;

import unnamed.EraserMenuFragment;
import unnamed.ProgressFragment;

/**
 * J14: the sticker's image opened the way the sticker tools open it (extra "img_path"), a brush
 * stroke with the eraser tool clears the pixels under it, undo brings them back, and after erasing
 * again Save returns a PNG whose pixels there are transparent.
 */
@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {
    /**
     * A new folder is made for each test and deleted after it, so the fixed name "sticker.png"
     * never clashes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void brushErasesUndoRestoresSaveReturnsTheErasedImage() throws Exception {
        // An opaque red 100 × 100 image, so any erased pixel is seen as alpha 0 against alpha 255.
        Bitmap sticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        EraserActivity activity = open(sticker);
        ProgressFragment eraser = activity.eraserFragment;
        assertNotNull(eraser.erasedBitmap);

        // The eraser tool is chosen first; a stroke with another tool would not clear pixels.
        eraser.menuFragment.getView().findViewById(R.id.btn_eraser).performClick();
        strokeAcrossTheMiddle(eraser.brushView);
        // The stroke crosses the middle, so pixel (50, 50) is cleared, while the corner pixel (2,
        // 2) keeps full alpha.
        assertEquals(0, Color.alpha(eraser.erasedBitmap.getPixel(50, 50)));
        assertEquals(255, Color.alpha(eraser.erasedBitmap.getPixel(2, 2)));

        ShadowActivity shadow = shadowOf(activity);
        // Undo is sent as an options-menu item and must restore the exact red value, not only the
        // alpha.
        shadow.clickMenuItem(R.id.menu_undo);
        assertEquals(Color.RED, eraser.erasedBitmap.getPixel(50, 50));

        // Erasing again before Save makes the saved file differ from the input.
        strokeAcrossTheMiddle(eraser.brushView);
        shadow.clickMenuItem(R.id.menu_save);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the saved file's path under the same "img_path" key used to
        // open the screen.
        Bitmap saved = BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("img_path"));
        assertEquals(0, Color.alpha(saved.getPixel(50, 50)));
        // The corner keeps its exact red after the PNG round trip.
        assertEquals(Color.RED, saved.getPixel(2, 2));
    }

    @Test
    public void resetKeepsTheActiveToolHighlighted() throws Exception {
        EraserActivity activity = open(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        EraserMenuFragment menu = activity.eraserFragment.menuFragment;
        menu.getView().findViewById(R.id.btn_eraser).performClick();
        menu.getView().findViewById(R.id.btn_reset).performClick();
        // 200 ms of looper time lets posted updates after reset run before the label's colour is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press), menu.eraserLabel.getCurrentTextColor());
    }

    @Test
    public void pinchZoomFollowsTheFingers() throws Exception {
        EraserActivity activity = open(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ProgressFragment eraser = activity.eraserFragment;
        eraser.menuFragment.getView().findViewById(R.id.btn_zoom).performClick();
        // The brush view's parent is the view whose scale changes, so its getScaleX is what gets
        // measured.
        View zoomed = (View) eraser.brushView.getParent();
        int[] at = new int[2];
        zoomed.getLocationInWindow(at);
        // The centre of the zoomed view in window coordinates, where the fingers are placed.
        float cx = at[0] + zoomed.getWidth() / 2f;
        float cy = at[1] + zoomed.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();

        // The first finger goes down, followed by a second finger at pointer index 1. The index is
        // shifted into the action bits as ACTION_POINTER_DOWN requires.
        pinch(root, MotionEvent.ACTION_DOWN, 1, cx, cy, 180);
        pinch(root, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, 180);
        float scaleAt250 = 0;
        // Spans go from 190 to 300 in steps of 10, giving twelve moves, and the scale is recorded
        // at 250.
        for (int span = 190; span <= 300; span += 10) {
            pinch(root, MotionEvent.ACTION_MOVE, 2, cx, cy, span);
            if (span == 250) scaleAt250 = zoomed.getScaleX();
        }
        // The check is relative: widening the span from 250 to 300 must scale by 300 / 250 = 1.2,
        // within 0.02. Any scale reached before 250 does not matter.
        assertEquals(300f / 250f, zoomed.getScaleX() / scaleAt250, 0.02f);
    }

    /** The eraser opened on the sticker the way the sticker tools open it, once its image is loaded. */
    private EraserActivity open(Bitmap sticker) throws Exception {
        File file = folder.newFile("sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EraserActivity.class);
        intent.putExtra("img_path", file.getAbsolutePath());
        // visible() attaches the window so views get real sizes. Strokes and pinch coordinates
        // depend on width and height.
        EraserActivity activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().visible().get();
        // Polls for at most 500 × 10 ms = 5 s. The sleep lets work off the main thread go on, and
        // idle() runs anything it posted back. The result is returned even if loading never
        // finished, and the caller's assertion catches that.
        for (int i = 0; i < 500 && activity.eraserFragment.erasedBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Two fingers on the window, side by side around (cx, cy), span apart. */
    private static void pinch(View root, int action, int fingers, float cx, float cy, float span) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit at cx − span/2 and cx + span/2, so their distance is exactly span.
            // For span 180 they are at cx − 90 and cx + 90.
            coords[i].x = cx + (i == 0 ? -span : span) / 2;
            coords[i].y = cy;
        }
        long t = SystemClock.uptimeMillis();
        // This full overload is needed to give several pointers. The source is set to touchscreen,
        // and x and y precision are both 1.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, fingers, ids, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private static void strokeAcrossTheMiddle(BrushView view) {
        // The stroke runs along the view's middle row from 20 px left of centre to 20 px right.
        float y = view.getHeight() / 2f;
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 20, y, 0));
    }
}

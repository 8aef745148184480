/*
 * Opens EditorActivity with a design built in code and exercises its EditorFragment through real
 * touch events and button clicks. The tests check that three layers appear, that a dragged text
 * can be undone and redone, that a locked text stays put, and that copy adds a second text.
 * EditorFlowsTest and EditorLeaveTest reuse the static helpers: design() builds the card, open()
 * starts the editor and waits for its image sticker, drag, touch and tap feed input, and settle()
 * drains the editor's TaskRunner work and the main looper between steps. Positions are in card
 * units; drag and touch multiply them by the view scale to get pixels.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import com.logodesigner.iconmaker.R;
import com.ui.view.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.BackgroundJson;
import unnamed.EditorFragment;
import unnamed.JsonListObj;
import unnamed.Sticker;
import unnamed.StickerInfo;
import unnamed.TaskRunner;
import unnamed.TextElement;

/**
 * The editor from its start (EditorActivity with the intent the template screen builds): a design
 * with a background, an image and a text opens with all three layers drawn.
 */
@RunWith(RobolectricTestRunner.class)
// The screen size to check: with the editor's bars shown, a 40 unit drag on its card passes the touch slop.
@Config(qualifiers = "w360dp-h640dp")
public class EditorActivityTest {

    @Test
    public void designOpensWithItsThreeLayers() throws Exception {
        EditorFragment editor = open(design());

        assertEquals(1, editor.imageStickerView.getAllSticker().size());
        assertEquals(1, editor.textStickerView.getAllSticker().size());
        assertEquals("Hello", editor.textStickerView.getAllSticker().get(0).getText());
        // The red background may end up as either the drawable or the view's background, so either
        // one passes.
        assertTrue(editor.backgroundView.getDrawable() != null || editor.backgroundView.getBackground() != null);
    }

    @Test
    public void movedTextIsUndoneAndRedone() throws Exception {
        JsonListObj design = design();
        // As a template's text: the identity matrix beside its place.
        design.getTextJson().get(0).setValues(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1});
        EditorFragment editor = open(design);
        Sticker text = editor.textStickerView.getAllSticker().get(0);
        // position reads the corner through the sticker matrix, so start is in card units.
        float[] start = position(text);

        // The offsets of 30 and 40 are in card units; drag converts them to pixels, so the corner
        // should move by 30 and 40 card units, within 1.
        drag(editor.textStickerView, text, 30, 40);
        float[] moved = position(text);
        assertEquals(start[0] + 30, moved[0], 1f);
        assertEquals(start[1] + 40, moved[1], 1f);

        // The sticker is looked up again after each tap instead of reusing text, so each check
        // reads whatever sticker the view holds after undo or redo.
        tap(editor, R.id.btnUndo);
        Sticker undone = editor.textStickerView.getAllSticker().get(0);
        assertEquals(start[0], position(undone)[0], 1f);
        assertEquals(start[1], position(undone)[1], 1f);

        tap(editor, R.id.btnRedo);
        Sticker redone = editor.textStickerView.getAllSticker().get(0);
        assertEquals(moved[0], position(redone)[0], 1f);
        assertEquals(moved[1], position(redone)[1], 1f);
    }

    @Test
    public void lockKeepsLayersInPlaceAndCopyAddsALayer() throws Exception {
        EditorFragment editor = open(design());
        Sticker text = editor.textStickerView.getAllSticker().get(0);
        float[] start = position(text);

        // The first tap locks, so the drag must leave the corner where it was. The second tap
        // unlocks before Copy is pressed.
        tap(editor, R.id.btnLock);
        drag(editor.textStickerView, text, 30, 40);
        assertEquals(start[0], position(text)[0], 1f);
        assertEquals(start[1], position(text)[1], 1f);

        tap(editor, R.id.btnLock);
        tap(editor, R.id.btnCopy);
        // The copy is appended after the original, at index 1, and carries the same text.
        assertEquals(2, editor.textStickerView.getAllSticker().size());
        assertEquals("Hello", editor.textStickerView.getAllSticker().get(1).getText());
    }

    /** The sticker's top left corner in card units. */
    static float[] position(Sticker sticker) {
        // Mapping the point (0,0) through the sticker matrix yields the matrix's translation, e.g.
        // a translation of (20, 300) gives {20, 300}.
        float[] corner = {0f, 0f};
        sticker.getStickerMatrix().mapPoints(corner);
        return corner;
    }

    /** A finger on the sticker's middle, moved by (dx, dy) card units. */
    static void drag(StickerView view, Sticker sticker, float dx, float dy) throws Exception {
        // k converts card units to view pixels. The middle is mapped into card units by the matrix
        // and then scaled, e.g. k 0.5 with a middle at (100, 320) touches at (50, 160).
        float k = view.getViewScale();
        float[] mid = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getStickerMatrix().mapPoints(mid);
        float x = mid[0] * k, y = mid[1] * k;
        long down = SystemClock.uptimeMillis();
        // Three points are sent 20 ms apart: down at the middle, a move halfway, and a move to the
        // full offset of dx*k, dy*k pixels.
        float[][] path = {{x, y}, {x + dx * k / 2, y + dy * k / 2}, {x + dx * k, y + dy * k}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < 3; i++) {
            send(view, MotionEvent.obtain(down, down + 20 * i, actions[i], path[i][0], path[i][1], 0));
        }
        // The up event lands on the last move's point, 60 ms after down, so lifting adds no
        // further motion.
        send(view, MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x + dx * k, y + dy * k, 0));
        // Waits for any history entry the move records, so a following undo can see it.
        settle();
    }

    /** A finger put on the sticker's middle and lifted, as a user selects it. */
    public static void touch(StickerView view, Sticker sticker) {
        // Down and up at one point, 30 ms apart and with no move in between, so the gesture has no
        // travel.
        float k = view.getViewScale();
        float[] mid = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getStickerMatrix().mapPoints(mid);
        long t = SystemClock.uptimeMillis();
        send(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mid[0] * k, mid[1] * k, 0));
        send(view, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, mid[0] * k, mid[1] * k, 0));
    }

    /**
     * Each event is recycled right after dispatch, so callers must obtain a new one for every
     * send.
     */
    static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(EditorFragment editor, int id) throws Exception {
        // performClick runs the handler at once; settle then lets any task it started post its
        // result.
        editor.getView().findViewById(id).performClick();
        settle();
    }

    /** Lets the editor's background tasks (history, undo) finish and post their results. */
    static void settle() throws Exception {
        // Three rounds, so a task queued by the result of an earlier task is drained as well. Each
        // round waits up to 1000 × 5 ms for its marker.
        for (int round = 0; round < 3; round++) {
            // The editor's tasks run one at a time: a marker task's answer means those before it are done.
            final boolean[] done = {false};
            TaskRunner<Object> marker = new TaskRunner<>();
            // The marker does no work; only its resultCallback, once delivered, sets done.
            marker.task = () -> null;
            marker.resultCallback = result -> done[0] = true;
            marker.execute();
            for (int i = 0; i < 1000 && !done[0]; i++) {
                Thread.sleep(5);
                // Idling the main looper between sleeps delivers the results that worker threads
                // have posted, including the marker's.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A final ten sleeps and idles of 10 ms each catch posts queued after the last marker
        // answered.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static JsonListObj design() throws Exception {
        File png = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonListObj design = new JsonListObj();
        // Other tests rely on these numbers: saved PNGs measure 600x1000 and 1200x2000, and the
        // text's x of 20 is expected at about 50 after a 30 unit drag.
        design.setWidth(600f);
        design.setHeight(1000f);
        design.setIsOffline(1);
        BackgroundJson background = new BackgroundJson();
        background.setBackgroundColor("#FF0000");
        design.setBackgroundJson(background);
        StickerInfo image = new StickerInfo();
        image.setStickerImage("file://" + png.getAbsolutePath());
        image.setXPos(10f);
        image.setYPos(10f);
        image.setWidth(100f);
        image.setHeight(100f);
        image.setAngle(0.0);
        ArrayList<StickerInfo> images = new ArrayList<>();
        images.add(image);
        design.setImageStickerJson(images);
        // The general sticker list is empty, and EditorFlowsTest counts stickerView from zero.
        design.setStickerJson(new ArrayList<>());
        TextElement text = new TextElement();
        text.setText("Hello");
        text.setXPos(20f);
        text.setYPos(300f);
        text.setSize(40f);
        text.setColor("#000000");
        text.setFontName("fonts/Chivo-Light.ttf");
        text.setAngle(0.0);
        text.setOpacity(100);
        text.setTextAlign(2);
        text.setLine_spacing(0f);
        text.setLatter_spacing(0f);
        ArrayList<TextElement> texts = new ArrayList<>();
        texts.add(text);
        design.setTextJson(texts);
        return design;
    }

    static EditorFragment open(JsonListObj design) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditorActivity.class);
        Bundle bundle = new Bundle();
        // The design itself goes in the bundle under json_obj, with orientation 1 and re_edit_id
        // -1.
        bundle.putInt("orientation", 1);
        bundle.putInt("re_edit_id", -1);
        bundle.putSerializable("json_obj", design);
        intent.putExtra("bundle", bundle);
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        EditorFragment editor = (EditorFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(EditorFragment.class.getName());
        // The image sticker loads asynchronously. The loop waits up to 300 × 10 ms and returns
        // either way, leaving any failure to the caller's assertions.
        for (int i = 0; i < 300 && editor.imageStickerView.getAllSticker().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return editor;
    }
}

/*
 * Checks that dragging the top row of the editor's layer list below the next row swaps the two
 * stickers, both on the sticker view and in the project's sticker list. It reuses
 * EditorActivityTest's design, open, settle, tap and send helpers. It writes two one-colour PNGs
 * to the cache folder as stickers and replays a down, two moves and an up on the list by hand.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.EditorFragment;
import unnamed.JsonListObj;
import unnamed.StickerInfo;

/**
 * The editor's layer list: dragging a row by its thumb below the next one puts that sticker under
 * the other, on the card and in the design.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerReorderTest {

    @Test
    public void draggingALayerRowReordersTheDesignsStickers() throws Exception {
        JsonListObj design = EditorActivityTest.design();
        ArrayList<StickerInfo> stickers = new ArrayList<>();
        stickers.add(sticker("red.png", Color.RED, 10f));
        stickers.add(sticker("green.png", Color.GREEN, 200f));
        design.setStickerJson(stickers);
        EditorFragment editor = EditorActivityTest.open(design);
        // Loading may need several settle passes; up to 300 are tried before the count is
        // asserted.
        for (int i = 0; i < 300 && editor.stickerView.getAllSticker().size() < 2; i++) {
            EditorActivityTest.settle();
        }
        assertEquals(2, editor.stickerView.getAllSticker().size());
        // Named by add order: red was added to the design first and green second.
        int red = editor.stickerView.getAllSticker().get(0).getStickerId();
        int green = editor.stickerView.getAllSticker().get(1).getStickerId();

        EditorActivityTest.tap(editor, R.id.btnLayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the list shows in the opened layer panel, a row for each sticker
        RecyclerView list = editor.layerList;
        // The list must be shown and must sit directly inside the layers layout, so the panel
        // really opened.
        assertTrue(list.isShown() && list.getParent() == editor.layersLayout);
        assertEquals(2, list.getChildCount());
        // the list shows the top layer first: green, then red
        View thumb = list.getChildAt(0).findViewById(R.id.btnLayerThumb);
        // The touch starts at the centre of the thumb, in the list's own coordinates, since events
        // are sent to the list.
        float x = thumb.getLeft() + thumb.getWidth() / 2f;
        float y = thumb.getTop() + thumb.getHeight() / 2f;
        // Moves are measured in row heights, so the drag doesn't depend on the row's pixel size.
        float rowHeight = list.getChildAt(0).getHeight();

        // green's row, held by its thumb, dragged below red's
        long down = SystemClock.uptimeMillis();
        EditorActivityTest.send(list, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The two moves go 0.7 and then 1.4 row heights down; with a 100 px row that is 70 px and
        // then 140 px, past the middle of red's row.
        EditorActivityTest.send(list, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, y + rowHeight * 0.7f, 0));
        EditorActivityTest.send(list, MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, x, y + rowHeight * 1.4f, 0));
        EditorActivityTest.send(list, MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y + rowHeight * 1.4f, 0));
        // Idling and then settling lets the reorder animation and any posted updates finish before
        // the order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditorActivityTest.settle();

        // Green now comes first in both the view's list and the project's sticker list, and red
        // second.
        assertEquals(green, editor.stickerView.getAllSticker().get(0).getStickerId());
        assertEquals(red, editor.stickerView.getAllSticker().get(1).getStickerId());
        assertTrue(editor.currentProject.getStickerJson().get(0).getStickerImage().endsWith("green.png"));
        assertTrue(editor.currentProject.getStickerJson().get(1).getStickerImage().endsWith("red.png"));
    }

    /**
     * Writes a 40 by 40 PNG filled with one colour to the cache folder under the given name,
     * overwriting any earlier file, and returns a 100 by 100 sticker at x 10 and the given y that
     * points at it by file URL.
     */
    static StickerInfo sticker(String name, int color, float y) throws Exception {
        File png = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerInfo sticker = new StickerInfo();
        sticker.setStickerImage("file://" + png.getAbsolutePath());
        sticker.setXPos(10f);
        sticker.setYPos(y);
        sticker.setWidth(100f);
        sticker.setHeight(100f);
        sticker.setAngle(0.0);
        return sticker;
    }
}

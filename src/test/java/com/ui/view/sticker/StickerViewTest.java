/*
 * Exercises StickerView laid out by hand at 1000 x 500 px, holding one red drawable sticker placed
 * with id 7. A drag is a down, two moves and an up sent through dispatchTouchEvent, and a Recorder
 * listener logs each callback as "name id" into events. One test checks that the sticker moves in
 * card units and that the callbacks arrive in order; the other sets the view's locked flag and
 * expects a selection and a tap but no movement.
 */
package com.ui.view.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableSticker;
import unnamed.Sticker;
import unnamed.StickerInfo;

/**
 * The editor's canvas layer: a sticker placed from a design is dragged by touch, in card units
 * whatever the view's size, and the editor hears of the selection and the drag; the lock button's
 * flag keeps it in place.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private StickerView view;
    private DrawableSticker sticker;
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void placeSticker() {
        // Measured and laid out explicitly because the view sits in no window; its width sets the
        // px-per-card-unit scale.
        view = new StickerView(ApplicationProvider.getApplicationContext());
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 500);
        view.listener = new Recorder();
        sticker = new DrawableSticker(new ColorDrawable(Color.RED), 100, 100);
        // a 500 x 250 card in a 1000 px wide view: 2 px per card unit
        view.addStickerAt(sticker, 7, 50, 50, 500, 250, 3f, 0.0, false);
    }

    @Test
    public void dragMovesTheTouchedStickerInCardUnits() {
        // Moves 60 px right and 40 px down; at 2 px per card unit that is 30 and 20 units, so
        // 50,50 becomes 80,70 while the width stays 100.
        drag(200, 200, 260, 240);

        StickerInfo info = view.toStickerJson(sticker);
        assertEquals(80f, info.getXPos(), 0.01f);
        assertEquals(70f, info.getYPos(), 0.01f);
        assertEquals(100f, info.getWidth(), 0.01f);
        assertSame(sticker, view.getCurrentSticker());
        // Exactly three callbacks in this order, and no tap is reported for a drag.
        assertEquals("selected 7,drag start 7,drag end 7", String.join(",", events));
    }

    @Test
    public void lockedLayerSelectsButDoesNotMove() {
        // With the flag set, the same gesture leaves the sticker at 50,50 and is reported as a tap
        // after the selection.
        view.locked = true;
        drag(200, 200, 260, 240);

        StickerInfo info = view.toStickerJson(sticker);
        assertEquals(50f, info.getXPos(), 0.01f);
        assertEquals(50f, info.getYPos(), 0.01f);
        assertEquals("selected 7,tap 7", String.join(",", events));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        // All events share one down time; the moves come at +20 and +40 ms and the up at +60 ms,
        // the first move at the midpoint, here 230,220.
        long down = SystemClock.uptimeMillis();
        send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        send(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        send(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, toX, toY, 0));
        send(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private void send(MotionEvent event) {
        // Each event is recycled right after dispatch, returning it to the MotionEvent pool.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private class Recorder implements StickerView.OnStickerOperationListener {
        /**
         * Records the callback name and the sticker id, e.g. "drag start 7".
         */
        private void add(String what, Sticker s) {
            events.add(what + " " + s.getStickerId());
        }

        @Override public void onStickerSelected(Sticker s) { add("selected", s); }
        @Override public void onStickerDoubleTap(Sticker s) { add("double tap", s); }
        @Override public void onStickerDragStart(Sticker s) { add("drag start", s); }
        @Override public void onStickerTap(Sticker s) { add("tap", s); }
        @Override public void onStickerLongPress(Sticker s) { add("long press", s); }
        @Override public void onStickerDragEnd(Sticker s) { add("drag end", s); }
        @Override public void onStickerEdit(Sticker s) { add("edit", s); }
        @Override public void onStickerDelete(Sticker s) { add("delete", s); }
    }
}

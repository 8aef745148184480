/*
 * Saves a draft with one blue image sticker, opens it in EditorActivity, taps the sticker, and
 * then works each sticker tool, checking the change on the Sticker the editor holds. tapTheSticker
 * sets the shared fields activity, editor and sticker, and every other helper reads them, so each
 * test calls it first. Changes are read from the sticker's top-left corner mapped through its
 * matrix, and from its angle, scale, colour and opacity. Crops go through a UCropActivity built
 * from the request the editor started, and its result is handed back with receiveResult. Between
 * steps, settle and waitFor alternate 10 ms sleeps with running the main looper, so work posted
 * from other threads has time to arrive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.ui.activity.EditorActivity;
import com.ui.activity.EditorActivityTest;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * J9 and J15, from the editor's start on a draft with an image sticker: tapping the sticker opens
 * the sticker tools, and each tab changes it as a user sees (moved, turned, enlarged, tinted,
 * faded); the crop tab's aspect crop puts a sticker of the ratio picked on the crop screen (1:1,
 * then 16:9) on the card. In landscape the tools are a side menu, each button opening its tool in the panel's
 * place.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerToolsTest {

    private EditorActivity activity;
    private EditorFragment editor;
    private Sticker sticker;

    @Test
    public void eachToolChangesTheSelectedImageSticker() throws Exception {
        StickerMainFragment tools = openToolsOnTheSticker();
        // Portrait pager tabs by index, as the casts below take them: 0 move, 1 rotate, 2 zoom, 3
        // crop, 4 colour, 5 opacity.
        ArrayList<androidx.fragment.app.Fragment> tabs = tools.pagerAdapter.fragments;

        // Corner before the move: pressing right must raise x and leave y within 0.01.
        float[] start = corner();
        press(((StickerControlFragment) tabs.get(0)).btnControlRight);
        assertTrue(corner()[0] > start[0]);
        assertEquals(start[1], corner()[1], 0.01f);

        RotateControlFragment rotate = (RotateControlFragment) tabs.get(1);
        press(rotate.btnClockWiseRotate);
        // One tap turns the sticker one step.
        assertEquals(EditState.angleStep, sticker.getCurrentAngle(), 1f);
        // The rotation bar's end turns the sticker half round, its middle leaves it upright.
        slide(rotate, rotate.seekBar.getMax());
        // The absolute angle is compared, so the end of the bar may give +180 or -180, within 1
        // degree.
        assertEquals(180f, Math.abs(sticker.getCurrentAngle()), 1f);
        // Half of the bar's maximum is the upright position; coming from the far end, it must
        // bring the angle back to 0.
        slide(rotate, rotate.seekBar.getMax() / 2);
        assertEquals(0f, sticker.getCurrentAngle(), 1f);

        float scale = sticker.getCurrentScale();
        // Only a larger scale is required, not a particular factor.
        press(((ZoomControlFragment2) tabs.get(2)).zoomInButton);
        assertTrue(sticker.getCurrentScale() > scale);

        BackgroundColorFragment colour = (BackgroundColorFragment) tabs.get(4);
        // Laid out by hand at 1080 x 200 so that findViewHolderForAdapterPosition(1) returns a
        // holder rather than null.
        colour.recyclerView.measure(0, 0);
        colour.recyclerView.layout(0, 0, 1080, 200);
        colour.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Item 1 of the list must apply PALETTE[1], and the tint must show as a colour filter on
        // the sticker's drawable.
        assertEquals(ColorPickerDialog.PALETTE[1], sticker.color);
        assertNotNull(sticker.getDrawable().getColorFilter());

        ((OpacityFragment) tabs.get(5)).progressBar.setProgress(40);
        // Progress 40 on the bar must give opacity 40: bar progress and sticker opacity are the
        // same number.
        assertEquals(40, sticker.getOpacity());
    }

    @Test
    public void aspectCropPutsAStickerOfThePickedRatioOnTheCard() throws Exception {
        StickerMainFragment tools = openToolsOnTheSticker();
        // Tab 3 of the pager is the crop tool.
        StickerCropFragment crop = (StickerCropFragment) tools.pagerAdapter.fragments.get(3);

        Sticker square = cropTo(crop.aspectCropLayout, "1:1");
        assertEquals(square.getWidth(), square.getHeight());
        // The 100 x 60 source cropped 1:1 keeps the shorter side, so the image is 60 pixels wide,
        // 60 x 60.
        assertEquals(60, square.getDrawable().getIntrinsicWidth());
        // This crop starts from the square sticker the first crop left selected.
        Sticker wide = cropTo(crop.aspectCropLayout, "16:9");
        // 16:9 is about 1.78; the sticker's width to height ratio may differ from it by 0.05.
        assertEquals(16 / 9f, wide.getWidth() / (float) wide.getHeight(), 0.05f);
    }

    /**
     * A 640 x 360 dp landscape screen at xhdpi, where the tools come as a side menu instead of the
     * pager.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void inLandscapeTheSideMenuOpensEachToolOnTheSticker() throws Exception {
        // The card is small on this screen: a larger sticker keeps the tap off its corner handles.
        StickerMainFragment menu = tapTheSticker(300, 180);

        // The start corner is taken once: after the top press y must be lower, and after the right
        // press x higher, than at the start.
        float[] start = corner();
        StickerControlFragment edit = open(menu, R.id.btnEditSticker, StickerControlFragment.class);
        press(edit.btnControlTop);
        assertTrue(corner()[1] < start[1]);
        // Each tool is closed before the next opens, since open expects the menu's view gone and
        // close expects it back.
        close(menu, edit.btnLandCancel);
        StickerControlFragment arrows = open(menu, R.id.btnControlArrow, StickerControlFragment.class);
        press(arrows.btnControlRight);
        assertTrue(corner()[0] > start[0]);
        close(menu, arrows.btnLandCancel);

        RotateControlFragment rotate = open(menu, R.id.btnControlRotation, RotateControlFragment.class);
        press(rotate.btnClockWiseRotate);
        // Non-zero within 1 degree: the check is only that the button turned the sticker at all.
        assertNotEquals(0f, sticker.getCurrentAngle(), 1f);
        rotate.verticalSeekBar.setProgress(rotate.verticalSeekBar.getMax());
        // After the bar is moved, the handler is called directly with fromUser true, as a drag
        // would report it.
        rotate.onProgressChanged(rotate.verticalSeekBar, rotate.verticalSeekBar.getMax(), true);
        assertEquals(180f, Math.abs(sticker.getCurrentAngle()), 1f);
        close(menu, rotate.btnCancel);

        ZoomControlFragment2 zoom = open(menu, R.id.btnControlZoom, ZoomControlFragment2.class);
        float scale = sticker.getCurrentScale();
        press(zoom.zoomInButton);
        assertTrue(sticker.getCurrentScale() > scale);
        close(menu, zoom.cancelButton);

        BackgroundColorFragment colour = open(menu, R.id.btnLandColor, BackgroundColorFragment.class);
        colour.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ColorPickerDialog.PALETTE[1], sticker.color);
        close(menu, colour.cancelButton);

        OpacityFragment opacity = open(menu, R.id.btnLandOpacity, OpacityFragment.class);
        opacity.seekBar.setProgress(40);
        assertEquals(40, sticker.getOpacity());
        close(menu, opacity.cancelButton);

        // In landscape the aspect crop is a button of the crop tool rather than a layout, but the
        // crop flow in cropTo is the same.
        Sticker square = cropTo(open(menu, R.id.btnCropSticker, StickerCropFragment.class).aspectCropButton, "1:1");
        assertEquals(square.getWidth(), square.getHeight());
    }

    /** A button of the side menu tapped: its tool takes the menu's place. */
    private <T extends androidx.fragment.app.Fragment> T open(StickerMainFragment menu, int button, Class<T> tool) throws Exception {
        // The tool is then looked up by its class name as fragment tag, so it must have been added
        // under that tag.
        menu.getView().findViewById(button).performClick();
        settle();
        T page = tool.cast(activity.getSupportFragmentManager().findFragmentByTag(tool.getName()));
        assertTrue(page.getView().isShown());
        // A shown tool and a destroyed menu view mean the tool replaced the menu rather than being
        // drawn over it.
        assertNull(menu.getView());
        return page;
    }

    /** The tool's close tapped: the side menu is back. */
    private void close(StickerMainFragment menu, View cancel) throws Exception {
        cancel.performClick();
        settle();
        // The same menu instance must come back under its class-name tag, not a new one, with its
        // first button shown again.
        assertSame(menu, activity.getSupportFragmentManager().findFragmentByTag(StickerMainFragment.class.getName()));
        assertTrue(menu.getView().findViewById(R.id.btnEditSticker).isShown());
    }

    /** The crop tool's aspect crop on the selected sticker: on the crop screen the user taps a ratio, then Crop. */
    private Sticker cropTo(View aspectCrop, String ratio) throws Exception {
        // Remembered so that the wait below ends only once the editor has put a different sticker
        // in place.
        Sticker before = editor.stickerView.getCurrentSticker();
        aspectCrop.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The editor starts the crop screen for a result; the request is taken from the shadow's
        // queue and must target UCropActivity.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), request.intent.getComponent().getClassName());
        // The crop screen is built from the editor's own intent, so it gets the source image and
        // options the editor put in it.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        // The ratio label is tapped before the Crop label; tapWord taps the first view showing
        // each word.
        tapWord(cropScreen, ratio);
        tapWord(cropScreen, "Crop");
        ShadowActivity cropShadow = shadowOf(cropScreen);
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        // Hands the crop screen's result back to the editor, as when that screen finishes.
        shadow.receiveResult(request.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());

        // The cropped sticker can arrive later, so the main looper is run until the current
        // sticker changes.
        waitFor(() -> editor.stickerView.getCurrentSticker() != before);
        Sticker cropped = editor.stickerView.getCurrentSticker();
        // The new sticker's image is the crop output, whose path contains U_Crop_Image_.
        assertTrue(cropped.imagePath.contains("U_Crop_Image_"));
        return cropped;
    }

    /** Taps the view on the screen that shows the word. */
    public static void tapWord(Activity screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // The first view found is tapped; if no view shows the word, get(0) throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    /** The editor on a saved draft with one 100 x 60 image sticker; a tap on it opens its tools. */
    private StickerMainFragment openToolsOnTheSticker() throws Exception {
        StickerMainFragment tools = tapTheSticker(100, 60);
        // In portrait the six tools are pager tabs.
        assertEquals(6, tools.pagerAdapter.getCount());
        return tools;
    }

    /** The editor on a saved draft with one image sticker of width x height; a tap on it opens its tools. */
    private StickerMainFragment tapTheSticker(int width, int height) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The sticker image is written as a PNG to the cache directory and given to the draft
        // below as a file URI.
        File png = new File(context.getCacheDir(), "sticker.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonListObj design = new JsonListObj();
        // A 600 x 1000 card with a white background, holding only the image sticker at 200, 300 at
        // full opacity and angle 0.
        design.setWidth(600f);
        design.setHeight(1000f);
        design.setIsOffline(1);
        BackgroundJson background = new BackgroundJson();
        background.setBackgroundColor("#FFFFFF");
        design.setBackgroundJson(background);
        StickerInfo image = new StickerInfo();
        image.setStickerImage("file://" + png.getAbsolutePath());
        image.setXPos(200f);
        image.setYPos(300f);
        image.setWidth((float) width);
        image.setHeight((float) height);
        image.setAngle(0.0);
        image.setOpacity(100);
        ArrayList<StickerInfo> stickers = new ArrayList<>();
        stickers.add(image);
        design.setStickerJson(stickers);
        // The other layers are empty lists rather than null.
        design.setImageStickerJson(new ArrayList<>());
        design.setTextJson(new ArrayList<>());
        DraftStore drafts = new DraftStore(context);
        // The draft is saved first, so its id can go into the intent as re_edit_id.
        int draftId = drafts.insertDraft(drafts.getGson().toJson(design));

        // The intent EditActivity.openEditor builds for a portrait card.
        Intent intent = new Intent(context, EditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        bundle.putInt("re_edit_id", draftId);
        bundle.putBoolean("is_fresh_card", false);
        bundle.putSerializable("json_obj", design);
        bundle.putBoolean("is_come_from_my_design", true);
        intent.putExtra("bundle", bundle);
        // visible() attaches the window, so views report isShown and take touch events.
        activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().visible().get();
        editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        // Stickers appear on the view after start-up, so the loop waits for the first one before
        // reading it.
        waitFor(() -> !editor.stickerView.getAllSticker().isEmpty());
        sticker = editor.stickerView.getAllSticker().get(0);

        // Tapping the sticker selects it; the tools fragment is then looked up by its class-name
        // tag.
        EditorActivityTest.touch(editor.stickerView, sticker);
        settle();
        StickerMainFragment tools = (StickerMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(StickerMainFragment.class.getName());
        assertNotNull(tools);
        return tools;
    }

    /** The sticker's top left corner in card units. */
    private float[] corner() {
        // Point 0,0 of the sticker mapped through its matrix gives the corner's position on the
        // card.
        float[] corner = {0f, 0f};
        sticker.getStickerMatrix().mapPoints(corner);
        return corner;
    }

    /** A finger put on a tool button and lifted. */
    private static void press(View button) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Both events land at 1,1 inside the button, the up 30 ms after the down: a short tap.
        send(button, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        send(button, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** A finger drags the rotation bar to progress. */
    private static void slide(RotateControlFragment rotate, int progress) throws Exception {
        rotate.seekBar.setProgress(progress);
        // The handler is called by hand with fromUser true, then the stop-tracking call that ends
        // a drag.
        rotate.onProgressChanged(rotate.seekBar, progress, true);
        rotate.onStopTrackingTouch(rotate.seekBar);
        settle();
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatched and must not be used after this.
        event.recycle();
    }

    private static void settle() throws Exception {
        // Twenty rounds of a 10 ms sleep and a looper idle, about 200 ms in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 500 rounds of 10 ms, about 5 seconds, stopping as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition never met fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}

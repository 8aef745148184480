/*
 * Checks where the editor's outward flows end up. Save and preview start a screen carrying a
 * rendered PNG, a picked photo becomes a sticker unless it is refused, and replies from the
 * eraser, background and sticker screens change the card. Each test opens the editor through
 * EditorActivityTest's helpers. It then clicks a button and reads the started intent with next,
 * fakes a screen's reply with answer, or hands a file to the gallery listener with pick. Every
 * reply is followed by repeated settle rounds, so the editor's background work and main-looper
 * posts are finished before asserting.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.ui.eraser.EraserActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadProgress;
import unnamed.EditorFragment;
import unnamed.Sticker;

/**
 * The editor's ends of save (J17), preview (J18), add a photo (J12), eraser (J14), background
 * (J11) and sticker (J10): each from its button or its screen's result to the card.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorFlowsTest {

    @Before
    public void grantStorage() {
        // The three permissions are granted on the application shadow before each test, so the
        // editor finds them already held.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
    }

    @Test
    public void saveWritesOriginalAndHdPngsAndOpensTheShareScreen() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        // Clears any screen started while opening, so next sees only the one Save starts.
        shadowOf(editor.getActivity()).clearNextStartedActivities();
        // Choices 0 and 1 of the size list give a PNG of the card size times choice + 1: 600x1000,
        // then 1200x2000.
        for (int choice = 0; choice < 2; choice++) {
            EditorActivityTest.tap(editor, R.id.btnSave);
            AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
            // performItemClick with a null view selects the row by position, as a tap on that row
            // would.
            sizes.getListView().performItemClick(null, choice, choice);
            Intent share = next(editor, ShareImgActivity.class);
            // Here img_path holds a URI string, so its path is extracted before the file is
            // decoded.
            Bitmap png = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("img_path")).getPath());
            assertEquals(600 * (choice + 1), png.getWidth());
            assertEquals(1000 * (choice + 1), png.getHeight());
        }
    }

    @Test
    public void previewOpensThePagerWithTheCard() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        shadowOf(editor.getActivity()).clearNextStartedActivities();
        EditorActivityTest.tap(editor, R.id.btnPreview);
        Intent preview = next(editor, PreviewActivity.class);
        String path = preview.getBundleExtra("bundle").getString("img_path");
        // In the preview bundle, img_path is a plain file path that is decoded as is.
        assertEquals(600, BitmapFactory.decodeFile(path).getWidth());
        assertTrue(preview.getBundleExtra("bundle").containsKey("orientation"));
    }

    @Test
    public void pickedPhotoIsAddedAndTooLargeOrWrongTypeIsRefused() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        File huge = png("huge.png", Color.GREEN);
        // Stretching the file keeps its PNG header intact while padding it to 20971521 bytes. The
        // .gif file below is a real PNG, so its refusal comes from its name.
        try (RandomAccessFile file = new RandomAccessFile(huge, "rw")) {
            file.setLength(20971521);
        }
        pick(editor, huge.getAbsolutePath());
        pick(editor, png("photo.gif", Color.GREEN).getAbsolutePath());
        // Neither refused file reaches stickerView; a normal 30x30 PNG then adds exactly one
        // sticker.
        assertEquals(0, editor.stickerView.getAllSticker().size());
        pick(editor, png("photo2.png", Color.GREEN).getAbsolutePath());
        assertEquals(1, editor.stickerView.getAllSticker().size());
    }

    @Test
    public void erasedImageReloadsTheSticker() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        pick(editor, png("logo.png", Color.GREEN).getAbsolutePath());
        Sticker sticker = editor.stickerView.getAllSticker().get(0);
        // The sticker is made current before the eraser request, as it would be after a user
        // selects it.
        editor.stickerView.setCurrentSticker(sticker.id);
        Object before = sticker.getDrawable();
        // The request is started from the fragment itself, so answer finds it as the next
        // activity-for-result.
        editor.startActivityForResult(new Intent(editor.getActivity(), EraserActivity.class), 1422);
        // The eraser's reply is a fully transparent PNG, passed by plain path.
        answer(editor, EraserActivity.class, new Intent().putExtra("img_path", png("erased.png", Color.TRANSPARENT).getAbsolutePath()));
        assertEquals(1, editor.stickerView.getAllSticker().size());
        Sticker after = editor.stickerView.getAllSticker().get(0);
        // There is still one sticker, now with a new drawable and erased.png as its path, so the
        // existing sticker was reloaded and no second one was added.
        assertNotSame(before, after.getDrawable());
        assertTrue(after.imagePath.endsWith("erased.png"));
    }

    @Test
    public void backgroundImageAndColourBecomeTheCardsBackground() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        EditorActivityTest.tap(editor, R.id.btnBackgroundImage);
        String image = Uri.fromFile(png("bg.png", Color.YELLOW)).toString();
        // The first reply carries both an image URI and white. The image takes effect: the view
        // gets a drawable and the background model stores the URI.
        answer(editor, BackgroundActivityPortrait.class, new Intent().putExtra("img_path", image).putExtra("bg_color", Color.WHITE));
        assertNotNull(editor.backgroundView.getDrawable());
        assertEquals(image, editor.background.getBackgroundImage());
        EditorActivityTest.tap(editor, R.id.btnBackgroundImage);
        // An empty img_path with green makes the colour the background: a ColorDrawable of
        // Color.GREEN, stored as "#00FF00".
        answer(editor, BackgroundActivityPortrait.class, new Intent().putExtra("img_path", "").putExtra("bg_color", Color.GREEN));
        assertEquals(Color.GREEN, ((ColorDrawable) editor.backgroundView.getBackground()).getColor());
        assertEquals("#00FF00", editor.background.getBackgroundColor());
    }

    @Test
    public void pickedStickerIsAddedToTheCard() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        EditorActivityTest.tap(editor, R.id.btnSticker);
        answer(editor, StickerActivityPortrait.class, new Intent().putExtra("img_path", Uri.fromFile(png("s.png", Color.CYAN)).toString()));
        assertEquals(1, editor.stickerView.getAllSticker().size());
    }

    /** The gallery's answer as the editor's imagePickListener gets it. */
    private static void pick(EditorFragment editor, String path) throws Exception {
        // Builds the one-item list the gallery would report, with only primaryPath set, and calls
        // the listener directly.
        DownloadProgress picked = new DownloadProgress();
        picked.primaryPath = path;
        List<DownloadProgress> list = new ArrayList<>();
        list.add(picked);
        editor.imagePickListener.onProgress(list);
        wait(editor);
    }

    private static File png(String name, int colour) throws Exception {
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        // The 30x30 content is always a PNG; only the file name, and so its extension, differs
        // between calls.
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void wait(EditorFragment editor) throws Exception {
        // Five settle calls, each already running three marker rounds, leave room for work that
        // starts further work.
        for (int i = 0; i < 5; i++) {
            EditorActivityTest.settle();
        }
    }

    /** The screen the editor started (waiting for its background task), checked by class. */
    private static Intent next(EditorFragment editor, Class<?> screen) throws Exception {
        ShadowActivity shadow = shadowOf(editor.getActivity());
        Intent started = null;
        // Up to 100 settle rounds, stopping as soon as a started activity appears.
        for (int i = 0; i < 100 && started == null; i++) {
            EditorActivityTest.settle();
            started = shadow.getNextStartedActivity();
        }
        // Fails if nothing was started, then compares the class by component name.
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The editor's request for screen answered with RESULT_OK and data. */
    private static void answer(EditorFragment editor, Class<?> screen, Intent data) throws Exception {
        ShadowActivity shadow = shadowOf(editor.getActivity());
        // peek leaves the request queued; receiveResult then delivers RESULT_OK and data back to
        // the requester.
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        shadow.receiveResult(request, Activity.RESULT_OK, data);
        wait(editor);
    }
}

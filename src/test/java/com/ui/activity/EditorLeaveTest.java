/*
 * Tests what back does in the editor of a stored draft. openDraft stores EditorActivityTest's
 * design in DraftStore and opens the editor with that draft's id. answer presses back, settles,
 * and clicks a button on the latest dialog. The positive button should finish the activity and
 * keep one draft holding a sample image and the moved text. Neutral keeps both the activity and
 * the draft, and negative finishes the activity and removes the draft.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.DraftStore;
import unnamed.EditorFragment;
import unnamed.JsonListObj;

/**
 * Leaving the editor of a draft: back asks save, discard or cancel. Save stores the design with
 * its sample and closes; discard deletes the draft and closes; cancel stays.
 */
@RunWith(RobolectricTestRunner.class)
// The screen size to check: with the editor's bars shown, a 40 unit drag on its card passes the touch slop.
@Config(qualifiers = "w360dp-h640dp")
public class EditorLeaveTest {

    @Test
    public void saveStoresTheMovedTextWithItsSample() throws Exception {
        EditorActivity activity = openDraft();
        EditorFragment editor = editor(activity);
        // Moves the text by 30, 40 card units, so its x of 20 should be saved as about 50.
        EditorActivityTest.drag(editor.textStickerView, editor.textStickerView.getAllSticker().get(0), 30, 40);
        // the first back closes the text tool the drag opened
        activity.onBackPressed();

        // Finishing may follow queued work, so the loop polls isFinishing for up to 300 × 10 ms.
        answer(activity, DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        ArrayList<JsonListObj> drafts = new DraftStore(activity).getAllDrafts();
        assertEquals(1, drafts.size());
        JsonListObj saved = drafts.get(0);
        // The sample is checked only for being a non-empty string.
        assertTrue(saved.getSampleImg() != null && saved.getSampleImg().length() > 0);
        assertEquals(50f, saved.getTextJson().get(0).getXPos(), 1f);
        assertEquals("Hello", saved.getTextJson().get(0).getText());
    }

    @Test
    public void discardDeletesTheDraftAndCancelStays() throws Exception {
        EditorActivity activity = openDraft();

        // The same activity gets both answers, so the second back must raise the dialog again
        // after the neutral reply.
        answer(activity, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.isFinishing());
        assertEquals(1, new DraftStore(activity).getAllDrafts().size());

        answer(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(0, new DraftStore(activity).getAllDrafts().size());
    }

    /** Back, then the dialog's button. */
    private static void answer(EditorActivity activity, int button) throws Exception {
        activity.onBackPressed();
        // Settles before reading the dialog, since it may be shown after queued work;
        // getLatestDialog returns the most recent one shown.
        EditorActivityTest.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        EditorActivityTest.settle();
    }

    /** The draft as the template screen stores it, opened the way it opens the editor. */
    private static EditorActivity openDraft() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonListObj design = EditorActivityTest.design();
        // insertDraft's returned id is passed as re_edit_id, tying the editor to that stored row.
        int id = new DraftStore(app).insertDraft(new Gson().toJson(design));
        Intent intent = new Intent(app, EditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        bundle.putInt("re_edit_id", id);
        bundle.putSerializable("json_obj", design);
        intent.putExtra("bundle", bundle);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        EditorFragment editor = editor(activity);
        // Waits for the image sticker before returning, as EditorActivityTest.open does.
        for (int i = 0; i < 300 && editor.imageStickerView.getAllSticker().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static EditorFragment editor(EditorActivity activity) {
        return (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }
}

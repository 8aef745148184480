/*
 * Robolectric tests of the font picker against a stub ApiServer serving stubs/data, shared by the
 * whole class. Each test builds an EditorActivity around a design with only its text layer, taps
 * the text to open TextStickerFragment, clicks its font button and builds ObFontMainActivity from
 * the intent the editor started for a result. The picker's tabs are reached by index: 0 the
 * downloaded fonts, 1 the catalog, 2 the more-fonts list, 3 the custom import. Paid cases call
 * Store.buyAdFree and then re-initialise FontConfigManager, and background work is awaited with
 * waitFor.
 */
package com.talrono.obfontpicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.EditorActivityTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import unnamed.CustomFontFragment;
import unnamed.EditorFragment;
import unnamed.FontCategoryFragment;
import unnamed.FontConfigManager;
import unnamed.FontDownloadFragment;
import unnamed.FontFreeFragment;
import unnamed.FontItem;
import unnamed.FontListAdapter;
import unnamed.JsonListObj;
import unnamed.TextSticker;
import unnamed.TextStickerFragment;
import testing.Lists;
import testing.Store;
import testing.Typefaces;

/**
 * J25, the font picker, opened from the text tool's font button against the server stand-in: its
 * catalog tab downloads a font family, the downloaded tab's tap returns FONT_PATH (31122018) and
 * the editor draws the selected text in that font, then in the family's second font picked from the
 * text tool's list; a .ttf is imported; locked families and the custom import follow the purchase
 * state.
 */
@RunWith(RobolectricTestRunner.class)
public class FontPickerTest {
    private static ApiServer server;

    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped in stopServer, so every test reads the same stub
        // data.
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void grantStorage() {
        // Granted before each test, since Robolectric leaves runtime permissions denied unless a
        // test grants them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void textToolOpensThePickerWhichDownloadsAFontAndThePickGoesOnTheText() throws Exception {
        EditorFragment editor = openEditorWithAText();
        TextSticker text = (TextSticker) editor.textStickerView.getAllSticker().get(0);
        // The text starts in the bundled Chivo-Light, so the later checks on text.textPaint detect
        // a real change.
        Typefaces.assertDrawsIn(Typeface.createFromAsset(app.getAssets(), "fonts/Chivo-Light.ttf"), text.textPaint);
        ObFontMainActivity picker = openPicker(editor);
        assertFalse(picker.isFinishing());
        assertEquals(4, picker.tabLayout.getTabCount());

        picker.viewPager.setCurrentItem(1);
        FontCategoryFragment catalog = (FontCategoryFragment) picker.pagerAdapter.getItem(1);
        // The stub catalog lists a single family; tapping row 0 starts its download into folder
        // 601.
        waitFor(() -> catalog.fontFamilies.size() == 1);
        Lists.tap(catalog.fontRecyclerView, 0);
        File font = new File(FontConfigManager.fontFolder, "601/DejaVuSansMono.ttf");
        // The file alone is not enough: the fragment must also have cleared isTaskRunning before
        // the test leaves the tab.
        waitFor(() -> font.isFile() && !catalog.isTaskRunning);

        picker.viewPager.setCurrentItem(0);
        FontDownloadFragment downloaded = (FontDownloadFragment) picker.pagerAdapter.getItem(0);
        // After the download the downloaded tab lists two fonts, the first from catalog 601.
        waitFor(() -> downloaded.fontItems.size() == 2 && downloaded.fontItems.get(0).getCatalogId() == 601);
        Lists.tap(downloaded.fontRecycler, 0);
        assertTrue(picker.isFinishing());
        assertEquals(31122018, shadowOf(picker).getResultCode());
        Intent pick = shadowOf(picker).getResultIntent();
        assertEquals("file://" + font.getAbsolutePath(), pick.getStringExtra("FONT_PATH"));

        // Hands that result to the editor's activity as if the picker had returned; the text then
        // records the path as its fontName and draws with the downloaded file.
        shadowOf(editor.getActivity()).receiveResult(new Intent(app, ObFontMainActivity.class), 31122018, pick);
        assertEquals(pick.getStringExtra("FONT_PATH"), text.fontName);
        Typefaces.assertDrawsIn(Typeface.createFromFile(font), text.textPaint);

        // The family's second font, from the text tool's own list, which now holds the download.
        editor.hideTextPanel();
        // Lets the panel's hide settle on the main looper before the text is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fonts = openTextTool(editor).fontList;
        ArrayList<FontItem> listed = ((FontListAdapter) fonts.getAdapter()).fontItems;
        // Finds the text tool's list entry whose URL ends in the 601 serif file; with no match,
        // get would throw IndexOutOfBoundsException once the index passed the end.
        int serif = 0;
        while (!listed.get(serif).getFontUrl().endsWith("/601/DejaVuSerif-Italic.ttf")) {
            serif++;
        }
        Lists.tap(fonts, serif);
        // Tapping that entry switches the same text from the mono font to DejaVuSerif-Italic.
        Typefaces.assertDrawsIn(Typeface.createFromFile(new File(FontConfigManager.fontFolder, "601/DejaVuSerif-Italic.ttf")), text.textPaint);
    }

    @Test
    public void aTtfIsImportedIntoTheDownloadedFonts() throws Exception {
        // Purchase first, then re-initialise FontConfigManager, the order every paid test here
        // uses.
        Store.buyAdFree();
        FontConfigManager.getInstance().initFontConfigManager(app);
        ObFontMainActivity picker = openPicker(openEditorWithAText());
        CustomFontFragment custom = customTab(picker);
        custom.addFontButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(picker).getNextStartedActivity();
        // The picker asks for a document with ACTION_OPEN_DOCUMENT; the test answers it itself
        // below.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        File ttf = new File(app.getCacheDir(), "Picked.ttf");
        Files.copy(Paths.get("stubs/data/fonts/DejaVuSerif-Italic.ttf"), ttf.toPath());
        custom.onActivityResult(7555, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ttf)));
        // The import lands under fontFolder in folder 22071995, keeping the picked file's name.
        File imported = new File(FontConfigManager.fontFolder, "22071995/Picked.ttf");
        waitFor(imported::isFile);

        picker.viewPager.setCurrentItem(0);
        FontDownloadFragment downloaded = (FontDownloadFragment) picker.pagerAdapter.getItem(0);
        // The imported font then comes first in the downloaded tab, named after its file without
        // the extension.
        waitFor(() -> downloaded.fontItems.size() == 2 && "Picked".equals(downloaded.fontItems.get(0).getName()));
    }

    @Test
    public void aTtfPickedBeforeTheTabWasRecreatedIsStillImported() throws Exception {
        Store.buyAdFree();
        FontConfigManager.getInstance().initFontConfigManager(app);
        // As after a rotation while the file picker was open: this tab never opened the picker.
        CustomFontFragment custom = customTab(openPicker(openEditorWithAText()));
        File ttf = new File(app.getCacheDir(), "Kept.ttf");
        Files.copy(Paths.get("stubs/data/fonts/DejaVuSerif-Italic.ttf"), ttf.toPath());
        // Delivered to a tab on which startFilePicker was never called; the import must still
        // happen.
        custom.onActivityResult(7555, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ttf)));
        File imported = new File(FontConfigManager.fontFolder, "22071995/Kept.ttf");
        waitFor(imported::isFile);
    }

    @Test
    public void twoPickedTtfsOfOneNameImportTheFirst() throws Exception {
        Store.buyAdFree();
        FontConfigManager.getInstance().initFontConfigManager(app);
        CustomFontFragment custom = customTab(openPicker(openEditorWithAText()));
        // Opens the file picker directly, skipping the confirmation dialog.
        custom.startFilePicker();
        File first = new File(app.getCacheDir(), "a/Twin.ttf");
        File second = new File(app.getCacheDir(), "b/Twin.ttf");
        first.getParentFile().mkdirs();
        second.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/data/fonts/DejaVuSerif-Italic.ttf"), first.toPath());
        Files.copy(Paths.get("stubs/data/fonts/DejaVuSansMono.ttf"), second.toPath());
        // Two picks in one ClipData with the same file name in different folders and different
        // font contents, so the result shows which one was kept.
        ClipData both = ClipData.newRawUri("fonts", Uri.fromFile(first));
        both.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent picked = new Intent();
        picked.setClipData(both);
        custom.onActivityResult(7555, Activity.RESULT_OK, picked);
        File imported = new File(FontConfigManager.fontFolder, "22071995/Twin.ttf");
        waitFor(imported::isFile);
        // The imported file matches the first pick byte for byte, so the second did not replace
        // it.
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(imported.toPath()));
    }

    /**
     * Unpaid, a locked family (more fonts) and the custom import ask the editor for Premium; after
     * the purchase the family downloads and the import goes on to its confirmation.
     */
    @Test
    public void theFontGatesFollowThePurchaseState() throws Exception {
        EditorFragment editor = openEditorWithAText();
        ObFontMainActivity picker = openPicker(editor);
        picker.viewPager.setCurrentItem(2);
        FontFreeFragment more = (FontFreeFragment) picker.pagerAdapter.getItem(2);
        waitFor(() -> more.catalogList.size() == 2);
        // The more-fonts list holds two families; the locked one is catalog 602, whichever row it
        // landed in.
        int locked = more.catalogList.get(0).getCatalogId() == 602 ? 0 : 1;
        Lists.tap(more.fontRecyclerView, locked);
        assertPremiumOpened(editor);
        // Unpaid, the custom tab's add button also opens Premium instead of a dialog.
        customTab(picker).addFontButton.performClick();
        assertPremiumOpened(editor);

        // After the purchase the same tap downloads family 602 and the add button shows its
        // dialog.
        Store.buyAdFree();
        FontConfigManager.getInstance().initFontConfigManager(app);
        picker.viewPager.setCurrentItem(2);
        Lists.tap(more.fontRecyclerView, locked);
        File font = new File(FontConfigManager.fontFolder, "602/DejaVuSansMono.ttf");
        waitFor(() -> font.isFile() && !more.isTaskRunning);
        customTab(picker).addFontButton.performClick();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        // No further start from the editor: Premium was not opened again.
        assertNull(shadowOf(editor.getActivity()).getNextStartedActivity());
    }

    /**
     * Premium is BaseFragmentActivity started with code 3 in EXTRA_FRAGMENT_SIGNUP;
     * getNextStartedActivity consumes the start it returns, so each call checks a new one.
     */
    private static void assertPremiumOpened(EditorFragment editor) {
        Intent premium = shadowOf(editor.getActivity()).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(3, premium.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }

    /**
     * Waits for the custom tab's view so its button and onActivityResult act on an inflated
     * fragment.
     */
    private CustomFontFragment customTab(ObFontMainActivity picker) throws Exception {
        picker.viewPager.setCurrentItem(3);
        waitFor(() -> picker.pagerAdapter.getItem(3).getView() != null);
        return (CustomFontFragment) picker.pagerAdapter.getItem(3);
    }

    /** A tap on the text opens the text tool; its font button starts the picker for a result. */
    private ObFontMainActivity openPicker(EditorFragment editor) throws Exception {
        openTextTool(editor).getView().findViewById(R.id.btnFontPicker).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor.getActivity()).getNextStartedActivityForResult();
        assertEquals(ObFontMainActivity.class.getName(), started.intent.getComponent().getClassName());
        // Clears the editor's recorded starts so the Premium checks and the final null check see
        // only starts made after the picker opened.
        shadowOf(editor.getActivity()).clearNextStartedActivities();
        return Robolectric.buildActivity(ObFontMainActivity.class, started.intent).setup().get();
    }

    /**
     * The text tool is found by its class name as fragment tag once the touch on the first sticker
     * has added it.
     */
    private static TextStickerFragment openTextTool(EditorFragment editor) throws Exception {
        EditorActivityTest.touch(editor.textStickerView, editor.textStickerView.getAllSticker().get(0));
        waitFor(() -> editor.getActivity().getSupportFragmentManager().findFragmentByTag(TextStickerFragment.class.getName()) != null);
        return (TextStickerFragment) editor.getActivity().getSupportFragmentManager()
                .findFragmentByTag(TextStickerFragment.class.getName());
    }

    /**
     * Opens the editor as a new design: orientation 1, re_edit_id -1 and the design in the bundle
     * extra; it is ready once its sticker view holds the text.
     */
    private EditorFragment openEditorWithAText() throws Exception {
        JsonListObj design = EditorActivityTest.design();
        // Only the text layer: the editor shows no image here.
        design.setImageStickerJson(new ArrayList<>());

        Intent intent = new Intent(app, EditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        bundle.putInt("re_edit_id", -1);
        bundle.putSerializable("json_obj", design);
        intent.putExtra("bundle", bundle);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        EditorFragment editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        waitFor(() -> !editor.textStickerView.getAllSticker().isEmpty());
        return editor;
    }

    /**
     * Polls up to 400 times, each round advancing the main looper's clock 25 ms and sleeping 25 ms
     * of real time so background threads progress, about ten seconds of sleep in all; a last idle
     * and assertion fail with "timed out" if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}

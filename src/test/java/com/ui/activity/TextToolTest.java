/*
 * Drives the editor's text tool through its UI under Robolectric. Each test opens a design through
 * EditorActivityTest and adds or touches a text sticker. It then reaches the tool and its current
 * panel through the fragment managers, selects tabs by index, and clicks views or feeds seek-bar
 * callbacks. After each step it calls EditorActivityTest.settle() and reads the sticker's fields.
 * Tab indices carry the meaning: 1 is colour, 2 spacing, 3 shadow, 4 alignment, 5 rotation and 6
 * size. The font list comes from JSON saved into FontCache2 before the editor opens.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import testing.Typefaces;
import unnamed.ColorPickerDialog;
import unnamed.ColorPickerFragment2;
import unnamed.EditorFragment;
import unnamed.FontCache2;
import unnamed.JsonListObj;
import unnamed.QuoteListFragment;
import unnamed.TextInputDialog;
import unnamed.TextSticker;
import unnamed.TextRotateUiControlFragment;
import unnamed.TextStickerFragment;
import unnamed.ZoomControlFragment2;

/**
 * The text tool in the editor: Add text asks for the words (an empty text is refused), and the
 * text tool's panels change the selected text's font, colour, spacing, shadow, alignment,
 * rotation and size. In landscape, touching a text opens the tool under the card, whose font, colour, spacing and
 * size apply, and the tool bar's colour strip colours the card.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToolTest {

    /**
     * Adds a text, then changes its font, colour, spacing, shadow, alignment, rotation and size in
     * turn, checking the sticker after each change.
     */
    @Test
    public void addedTextIsStyledByTheTextPanels() throws Exception {
        // Must run before the editor opens, so the tool's font list is built from this saved
        // catalog.
        String serif = saveCatalogFonts();
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        // The same dialog object is reused for both submits below.
        TextInputDialog input = addText(editor);
        // An empty text is submitted first. The next assertion shows it is refused: only the
        // design's original sticker is still there.
        input.editText.setText("");
        input.doneButton.performClick();
        assertEquals(1, editor.textStickerView.getAllSticker().size());
        input.editText.setText("World");
        input.doneButton.performClick();
        // Lets the posted work that adds the sticker run before the list is read.
        EditorActivityTest.settle();
        assertEquals(2, editor.textStickerView.getAllSticker().size());
        // Index 0 is the design's own text, so the newly added one is at index 1.
        TextSticker text = (TextSticker) editor.textStickerView.getAllSticker().get(1);
        assertEquals("World", text.getText());

        TextStickerFragment tool = textTool(editor);
        assertNotNull(tool);

        // Row 1 is the second font in the saved JSON, whose font_url is the absolute file URL
        // returned by saveCatalogFonts.
        tool.fontList.getChildAt(1).performClick();
        assertEquals(serif, text.fontName);
        Typefaces.assertDrawsIn(Typeface.createFromFile(serif.substring("file://".length())), text.textPaint);

        // The colour tab opens a dialog rather than a panel, so the colour grid is found inside
        // the latest dialog's window.
        tool.tabLayout.getTabAt(1).select();
        EditorActivityTest.settle();
        Dialog colours = ShadowDialog.getLatestDialog();
        GridLayout grid = find(colours.getWindow().getDecorView(), GridLayout.class);
        grid.getChildAt(3).performClick();
        // Cell 3 of the grid must give palette entry 3, so grid order and PALETTE order are the
        // same.
        assertEquals(ColorPickerDialog.PALETTE[3], text.textColor);

        // Spacing uses progress as it is: 10 gives a letter spacing of 10. Shadow distance
        // likewise: 5 gives 5.
        seek(tool, 2, 10);
        assertEquals(10f, text.letterSpacing, 0f);
        seek(tool, 3, 5);
        assertEquals(5f, text.shadowDistance, 0f);

        tool.tabLayout.getTabAt(4).select();
        EditorActivityTest.settle();
        panel(tool).getView().findViewById(R.id.btnLeftAlignment).performClick();
        // After the left-alignment button, textAlign reads 1.
        assertEquals(1, text.textAlign);

        // Progress 540 on the rotation bar must end within 1° of 90°.
        seek(tool, 5, 540);
        assertEquals(90f, text.getCurrentAngle(), 1f);

        // Only a change of scale is asserted, so the mapping from progress 50 to a scale is left
        // to the panel.
        float scale = text.getCurrentScale();
        seek(tool, 6, 50);
        assertTrue(text.getCurrentScale() != scale);
    }

    /**
     * Underline is applied to whichever text is selected. The added text gets it first, then the
     * original, after a touch selects it.
     */
    @Test
    public void underlineTogglesEachTextOnItsOwn() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        TextInputDialog input = addText(editor);
        input.editText.setText("World");
        input.doneButton.performClick();
        EditorActivityTest.settle();
        TextSticker first = (TextSticker) editor.textStickerView.getAllSticker().get(0);
        TextSticker added = (TextSticker) editor.textStickerView.getAllSticker().get(1);

        // The added text is still the selected one after Done, so this first toggle lands on it.
        alignmentButton(editor, R.id.btnUnderline).performClick();
        assertTrue(added.textPaint.isUnderlineText());
        // A touch on the first sticker makes it the current one before the button is pressed
        // again.
        EditorActivityTest.touch(editor.textStickerView, first);
        EditorActivityTest.settle();
        alignmentButton(editor, R.id.btnUnderline).performClick();
        assertTrue(first.textPaint.isUnderlineText());

        // Upper case rebuilds the text, still underlined; underline then takes it off.
        alignmentButton(editor, R.id.btnUpperCase).performClick();
        // Upper case replaces the text, so the assertion reads getCurrentSticker() rather than a
        // sticker object held from earlier.
        alignmentButton(editor, R.id.btnUnderline).performClick();
        assertFalse(((TextSticker) editor.textStickerView.getCurrentSticker()).textPaint.isUnderlineText());
    }

    /**
     * A single tap on the clockwise button, made as a DOWN, MOVE and UP sequence, must turn the
     * text exactly one step.
     */
    @Test
    public void oneTapOnRotateTurnsTheTextOneStep() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        TextSticker text = (TextSticker) editor.textStickerView.getAllSticker().get(0);
        EditorActivityTest.touch(editor.textStickerView, text);
        EditorActivityTest.settle();
        TextStickerFragment tool = textTool(editor);
        tool.tabLayout.getTabAt(5).select();
        EditorActivityTest.settle();
        View clockWise = ((TextRotateUiControlFragment) panel(tool)).clockWiseButton;
        float angle = text.getCurrentAngle();
        // All three events share this down time, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        // A finger put down, moved a little and lifted.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // This obtain overload takes x = 1, y = 2 and meta state 0, and every event has the
            // same time, t + 10.
            MotionEvent event = MotionEvent.obtain(t, t + 10, action, 1, 2, 0);
            clockWise.dispatchTouchEvent(event);
            event.recycle();
        }
        EditorActivityTest.settle();
        // One step is 15°, checked within 1°. A gesture that fired more than once would add 30° or
        // more.
        assertEquals(angle + 15f, text.getCurrentAngle(), 1f);
    }

    /** A button of the text tool's alignment tab. */
    private static View alignmentButton(EditorFragment editor, int id) throws Exception {
        // The alignment tab is reselected each time because an earlier panel may still be showing.
        TextStickerFragment tool = textTool(editor);
        tool.tabLayout.getTabAt(4).select();
        EditorActivityTest.settle();
        return panel(tool).getView().findViewById(id);
    }

    /**
     * The quote button starts BaseFragmentActivity for a result. Feeding back a picked quote fills
     * the dialog, and Done adds it as a text.
     */
    @Test
    public void aQuoteFromTheSampleWishesBecomesTheText() throws Exception {
        EditorFragment editor = EditorActivityTest.open(EditorActivityTest.design());
        TextInputDialog input = addText(editor);
        input.quoteButton.performClick();
        // Taken from the editor's host activity, because the dialog starts the screen through it.
        Intent quotes = shadowOf(editor.getActivity()).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), quotes.getComponent().getClassName());
        // The extra value 6 selects which fragment BaseFragmentActivity shows.
        assertEquals(6, quotes.getIntExtra(BaseFragmentActivity.EXTRA_FRAGMENT, 0));

        Intent picked = new Intent().putExtra(QuoteListFragment.EXTRA_SELECTED_QUOTE, "Your local experts.");
        // receiveResult routes the result through onActivityResult, just as a returning activity
        // would. It must come before Done so the dialog already holds the quote.
        shadowOf(editor.getActivity()).receiveResult(quotes, Activity.RESULT_OK, picked);
        input.doneButton.performClick();
        EditorActivityTest.settle();
        assertEquals(2, editor.textStickerView.getAllSticker().size());
        assertEquals("Your local experts.", ((TextSticker) editor.textStickerView.getAllSticker().get(1)).getText());
    }

    /**
     * Qualifiers give a 640 × 360 dp landscape xhdpi screen, so the editor's landscape layout is
     * the one inflated.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void inLandscapeTouchedTextTakesFontColourSpacingAndSizeAndTheStripColoursTheCard() throws Exception {
        String serif = saveCatalogFonts();
        JsonListObj design = EditorActivityTest.design();
        // The first text is enlarged before opening, so the design is drawn with it at size 120.
        design.getTextJson().get(0).setSize(120f);
        EditorFragment editor = EditorActivityTest.open(design);
        TextSticker text = (TextSticker) editor.textStickerView.getAllSticker().get(0);
        EditorActivityTest.touch(editor.textStickerView, text);
        EditorActivityTest.settle();
        TextStickerFragment tool = textTool(editor);
        // In landscape a touch on the text alone brings up the tool, which must be shown on
        // screen.
        assertTrue(tool.getView().isShown());
        // The card keeps its room above the tool, and a font row shows the font's name.
        assertTrue(editor.getView().findViewById(R.id.layoutFHostFront).getHeight() > 0);
        // Row 0 is the first entry of the saved font JSON and shows that entry's font_name.
        assertEquals("DejaVu Sans ExtraLight", ((TextView) tool.fontList.getChildAt(0).findViewById(R.id.txtFontName)).getText().toString());

        tool.fontList.getChildAt(1).performClick();
        assertEquals(serif, text.fontName);
        tool.tabLayout.getTabAt(1).select();
        EditorActivityTest.settle();
        GridLayout grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridLayout.class);
        grid.getChildAt(3).performClick();
        assertEquals(ColorPickerDialog.PALETTE[3], text.textColor);
        seek(tool, 2, 10);
        assertEquals(10f, text.letterSpacing, 0f);
        float scale = text.getCurrentScale();
        seek(tool, 6, 50);
        assertTrue(text.getCurrentScale() != scale);
        // The page's own Close puts the font list back.
        ((ZoomControlFragment2) panel(tool)).cancelButton.performClick();
        EditorActivityTest.settle();
        assertNull(panel(tool));
        assertEquals(0, tool.tabLayout.getSelectedTabPosition());

        // The tool is closed before the background button is tapped.
        tool.cancelButton.performClick();
        EditorActivityTest.tap(editor, R.id.btnBackground);
        ColorPickerFragment2 strip = (ColorPickerFragment2) editor.getActivity().getSupportFragmentManager()
                .findFragmentByTag(ColorPickerFragment2.class.getName());
        // Position 1 of the strip must give palette entry 1 as a plain ColorDrawable on the card's
        // background view.
        strip.fontList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ColorPickerDialog.PALETTE[1], ((ColorDrawable) editor.backgroundView.getBackground()).getColor());
    }

    /** The text tool's font list: the bundled font, then a downloaded one, whose address it returns. */
    private static String saveCatalogFonts() {
        // The absolute path is taken from the working directory, so tests run from the module
        // folder.
        String serif = "file://" + new File("stubs/data/fonts/DejaVuSerif-Italic.ttf").getAbsolutePath();
        // Saves one catalog holding two fonts: a relative font_url first, then the absolute file
        // URL. Rows 0 and 1 of the font list follow this order.
        FontCache2.getInstance().saveJson("{\"data\":{\"result\":[{\"catalog_id\":1,\"name\":\"DejaVu\",\"font_list\":["
                + "{\"font_id\":1,\"font_name\":\"DejaVu Sans ExtraLight\",\"font_url\":\"fonts/Chivo-Light.ttf\"},"
                + "{\"font_id\":2,\"font_name\":\"DejaVu Serif Italic\",\"font_url\":\"" + serif + "\"}]}]}}");
        return serif;
    }

    /** The dialog that the editor's Add text opens. */
    private static TextInputDialog addText(EditorFragment editor) throws Exception {
        // The dialog is looked up by its class name in the activity's fragment manager, so it must
        // already have been added by the time the tap returns.
        EditorActivityTest.tap(editor, R.id.btnAddNew);
        return (TextInputDialog) editor.getActivity().getSupportFragmentManager()
                .findFragmentByTag(TextInputDialog.class.getName());
    }

    /** The text tool, as the editor tags it: by its class name. */
    private static TextStickerFragment textTool(EditorFragment editor) {
        // Returns null when the tool has not been added. The landscape test checks only its view,
        // and the first test asserts it is not null.
        return (TextStickerFragment) editor.getActivity().getSupportFragmentManager()
                .findFragmentByTag(TextStickerFragment.class.getName());
    }

    private static Fragment panel(TextStickerFragment tool) {
        // The panel is the child fragment in the layoutTextPanel container. It is null when no
        // panel is open, as after the size panel's cancel.
        return tool.getChildFragmentManager().findFragmentById(R.id.layoutTextPanel);
    }

    /** Opens tab i and drags its slider to progress as a finger does. */
    private static void seek(TextStickerFragment tool, int tab, int progress) throws Exception {
        tool.tabLayout.getTabAt(tab).select();
        EditorActivityTest.settle();
        Fragment panel = panel(tool);
        // Tabs 5 and 6 (rotation and size) use the uiControl bar, and the other tabs use
        // sbControl.
        SeekBar bar = panel.getView().findViewById(tab >= 5 ? R.id.uiControl : R.id.sbControl);
        if (bar == null) {
            // In landscape every panel's bar is the vertical sbControl.
            bar = panel.getView().findViewById(R.id.sbControl);
        }
        // setProgress on its own does not report a user drag. The listener is therefore called
        // directly with fromUser true and then stop-tracking, so a panel that acts in either
        // callback sees the change.
        bar.setProgress(progress);
        ((SeekBar.OnSeekBarChangeListener) panel).onProgressChanged(bar, progress, true);
        ((SeekBar.OnSeekBarChangeListener) panel).onStopTrackingTouch(bar);
        EditorActivityTest.settle();
    }

    /**
     * Depth-first and in order of children, returning the first view of the type. The root itself
     * is checked first, and null comes back when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

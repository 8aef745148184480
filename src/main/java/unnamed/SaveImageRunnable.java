/*
 * Works on the editor's views in a fixed order. It turns off the canvas hardware layer, hides the
 * text panel and checks that the card view yields a drawing cache. Only then does it draw the card
 * into a new bitmap and start the save task with a progress message. Every exit, whether the early
 * return, success or an exception, switches the hardware layer back on, refreshes the controls and
 * shows the transparent background view if there is one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.logodesigner.iconmaker.R;

/**
 * Renders the card view into a bitmap scaled by the zoom factor and hands it to a
 * background task for saving.
 */

public class SaveImageRunnable implements Runnable {

    public final EditorFragment editor;

    public SaveImageRunnable(EditorFragment editor) {

        this.editor = editor;
    }

    @Override
    public void run() {
        try {

            EditorFragment.setCanvasHardwareLayer(editor, false);

            editor.hideTextPanel();

            editor.cardView.setDrawingCacheEnabled(true);

            editor.cardView.buildDrawingCache(true);

            // A missing or recycled cache stops the save before any bitmap is allocated.
            if (editor.cardView.getDrawingCache() == null ||
                    editor.cardView.getDrawingCache().isRecycled()) {
                if (editor.backgroundTransparentView != null) {
                    editor.backgroundTransparentView.setVisibility(View.VISIBLE);
                }
                EditorFragment.setCanvasHardwareLayer(editor, true);
                editor.updateControlsVisibility();
                return;
            }

            View cardView = editor.cardView;

            Canvas canvas = new Canvas();

            int zoomFactor = editor.zoomFactor;

            // The output size is the template size times zoomFactor, with the template size cut to
            // int first. A 500 by 400 template at zoom 2 gives a 1000 by 800 bitmap.
            editor.backgroundBitmap = Bitmap.createBitmap(((int) editor.baseTemplate.getWidth()) * zoomFactor,
                    (((int) editor.baseTemplate.getHeight()) * zoomFactor),
                    Bitmap.Config.ARGB_8888);

            canvas.setBitmap(editor.backgroundBitmap);
            // Scaling by the template-to-view ratio times zoom makes the view fill the bitmap. A
            // 1000-wide template, a 500-wide view and zoom 2 give a factor of 4.
            canvas.scale(
                    (editor.baseTemplate.getWidth() / cardView.getWidth()) * zoomFactor,
                    (editor.baseTemplate.getHeight() / cardView.getHeight()) * zoomFactor);

            cardView.draw(canvas);

            EditorFragment.setCanvasHardwareLayer(editor, true);

            Bitmap bitmapToSave = editor.backgroundBitmap;

            editor.baseTemplate.getHeight();
            editor.baseTemplate.getWidth();
            cardView.getHeight();
            cardView.getWidth();
            bitmapToSave.getHeight();
            bitmapToSave.getWidth();

            int scale = editor.zoomFactor;

            // Zoom 1 shows the generic wait message; larger zooms show the save message.
            if (editor.zoomFactor == 1) {
                editor.getString(R.string.please_wait);
                editor.showDefaultProgressBarWithoutHide(R.string.please_wait);
            } else {
                editor.getString(R.string.save_image_msg);
                editor.showDefaultProgressBarWithoutHide(R.string.save_image_msg);
            }

            // A new task is created on each run, and the bitmap also stays in backgroundBitmap.
            editor.backgroundTask = editor.new SaveImageTask();
            editor.backgroundTask.execute(editor.backgroundBitmap);


            editor.cardView.destroyDrawingCache();


            editor.updateControlsVisibility();

            if (editor.backgroundTransparentView != null) {
                editor.backgroundTransparentView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {


            if (editor.backgroundTransparentView != null) {
                editor.backgroundTransparentView.setVisibility(View.VISIBLE);
            }

            EditorFragment.setCanvasHardwareLayer(editor, true);
            editor.updateControlsVisibility();

            e.printStackTrace();
        }
    }
}

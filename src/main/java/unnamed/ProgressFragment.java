/*
 * Loads the image named by "img_path" with Glide and hands the bitmap to setImage, which keeps
 * three ARGB_8888 copies. The untouched source is replayed from, a second copy feeds the restore
 * brush, and a third is edited by canvas and shown in drawingView. BrushView calls onStroke,
 * onLasso and onAutoTap with view coordinates; each maps them to the bitmap with viewToBitmap,
 * records a step through addStep and draws only that step. Undo and redo instead rebuild the whole
 * image from the step list. The options menu enables undo and redo from the two step collections,
 * refreshed through refreshMenu.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.logodesigner.iconmaker.R;
import com.ui.eraser.view.BrushView;

import java.util.ArrayList;
import java.util.ArrayDeque;

/**
 * The eraser's editor: the sticker image ("img_path") drawn into erasedBitmap, where brush
 * strokes (mode 1) and lasso outlines (mode 7) make pixels transparent, restore strokes (mode 2)
 * paint the original back, and a tap in auto mode (4) clears the touched colour's area. Each
 * edit is a step that undo/redo take back and replay (redrawCanvas). Save writes erasedBitmap
 * as a PNG and returns its path as "img_path"; back asks before leaving without it.
 */
public class ProgressFragment extends BaseFragment2 implements EraserEditor, SubMenuListener, BrushView.BrushListener {
    /**
     * Static, so every instance of this fragment shares it; refreshMenu posts nothing while it is
     * true, so the next refresh can only be posted after something clears it.
     */
    public static boolean isMenuRefreshPending = false;
    /**
     * Limit on the summed absolute red, green and blue differences, out of 765. For a target of
     * (200, 100, 50), a pixel of (220, 110, 60) differs by 20 + 10 + 10 = 40 and is cleared; (221,
     * 110, 60) gives 41 and stops the fill.
     */
    public static final int AUTO_TOLERANCE = 40;

    /**
     * One edit, in bitmap coordinates.
     */
    public static class EraseStep {
        /**
         * 1 erases along a stroke, 2 restores along a stroke, 7 clears a lasso's inside and 4 is
         * an auto tap; apply draws nothing for any other value.
         */
        public final int mode;
        /**
         * Null for auto taps; size is read only for modes 1 and 2, and x and y only for mode 4.
         */
        public final Path path;
        public final float size;
        public final int x;
        public final int y;

        public EraseStep(int mode, Path path, float size, int x, int y) {
            this.mode = mode;
            this.path = path;
            this.size = size;
            this.x = x;
            this.y = y;
        }
    }

    public AppCompatActivity hostActivity;
    public ProgressBar progressBar;
    public ImageView drawingView;
    public BrushView brushView;
    public Bitmap originalBitmap;
    /**
     * Read only as the restore brush's shader source, so restore strokes paint back the original
     * pixels at the same positions.
     */
    public Bitmap workingBitmap;
    /**
     * The bitmap that canvas draws into and drawingView shows; it stays null until the image has
     * loaded, and every touch callback returns early until then.
     */
    public Bitmap erasedBitmap;
    public Canvas canvas;
    public int currentMode = 0;
    public boolean isZoomMode = true;
    public boolean autoEraseApplied = false;
    public String imagePath;
    public EraserMenuFragment menuFragment;
    /**
     * Replayed in order, because an auto tap reads the pixels as the earlier steps left them.
     */
    public final ArrayList<EraseStep> steps = new ArrayList<>();
    /**
     * Used as a stack: undo pushes and redo pops the front, so the step undone last is redone
     * first.
     */
    public final ArrayDeque<EraseStep> undone = new ArrayDeque<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an AppCompatActivity.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            imagePath = getArguments().getString("img_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eraser, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        drawingView = view.findViewById(R.id.imageView);
        brushView = view.findViewById(R.id.brushView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes the view's touch callbacks to the onStroke, onLasso, onAutoTap and
        // onBrushSizeChanged methods below.
        brushView.listener = this;
        menuFragment = new EraserMenuFragment();
        menuFragment.editor = this;
        menuFragment.menuOptions = this;
        // Allows the commit even after the host's state has been saved; the menu transaction can
        // then be lost if that state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.eraserMenu, menuFragment).commitAllowingStateLoss();

        progressBar.setVisibility(View.VISIBLE);
        Glide.with(this).load(imagePath).listener(new ProgressLoadListener(this)).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Only bitmap drawables start editing; any other drawable leaves erasedBitmap
                // null, so all edits are ignored.
                if (resource instanceof BitmapDrawable) {
                    setImage(((BitmapDrawable) resource).getBitmap());
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * Starts editing bitmap: erasedBitmap, shown in drawingView, begins as its copy.
     */
    public final void setImage(Bitmap bitmap) {
        // Converting to ARGB_8888 gives every copy an alpha channel for the erased pixels, and the
        // two mutable copies are needed because a Canvas cannot draw into an immutable bitmap.
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        erasedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(erasedBitmap);
        drawingView.setImageBitmap(erasedBitmap);
        // Steps recorded on an earlier image would not match the new one.
        resetEdits();
    }

    /**
     * Drops every step, as after a reset to the original.
     */
    public final void resetEdits() {
        steps.clear();
        undone.clear();
        refreshMenu();
    }

    /**
     * Draws the original and replays the steps into erasedBitmap; with tint the erased parts show
     * the original in green underneath (the restore tool's view).
     */
    public final void redrawCanvas(boolean tint) {
        if (originalBitmap == null) {
            return;
        }
        // Starting from a transparent bitmap and the original makes the replay give the same
        // result however often it runs.
        erasedBitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        for (EraseStep step : steps) {
            apply(step);
        }
        if (tint) {
            // A snapshot of the erased result; drawing it over the green-tinted original leaves
            // the tint visible only where pixels were removed.
            Bitmap erased = erasedBitmap.copy(erasedBitmap.getConfig(), false);
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            canvas.drawColor(Color.argb(150, 0, 255, 20));
            canvas.drawBitmap(erased, 0, 0, null);
        }
        // drawingView holds erasedBitmap itself, so pixel changes only appear once the view
        // redraws.
        drawingView.invalidate();
    }

    public final void apply(EraseStep step) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (step.mode) {
            case 1:
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(step.size);
                if (step.mode == 1) {
                    // CLEAR sets every pixel under the stroke to fully transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    // SRC with this shader copies workingBitmap's pixels where the stroke falls;
                    // canvas has no transform, so shader and bitmap positions line up.
                    paint.setShader(new BitmapShader(workingBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(step.path, paint);
                break;
            case 7:
                // Fills the closed outline, clearing everything inside the lasso rather than only
                // its edge.
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPath(step.path, paint);
                break;
            case 4:
                clearArea(step.x, step.y);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the area around (x, y) whose colour is within AUTO_TOLERANCE of the touched pixel's.
     */
    public final void clearArea(int x, int y) {
        int width = erasedBitmap.getWidth();
        int height = erasedBitmap.getHeight();
        // A tap mapped outside the bitmap, for example into the margin around a fitted image,
        // changes nothing.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        erasedBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row-major index; target is read once, so every pixel is compared with the colour first
        // tapped, not with pixels cleared along the way.
        int target = pixels[y * width + x];
        // Tapping an already transparent pixel does nothing.
        if (Color.alpha(target) == 0) {
            return;
        }
        // Marking pixels when they are queued keeps each one from entering the queue more than
        // once.
        boolean[] seen = new boolean[pixels.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * width + x);
        seen[y * width + x] = true;
        while (!queue.isEmpty()) {
            int at = queue.poll();
            pixels[at] = Color.TRANSPARENT;
            int px = at % width;
            int py = at / width;
            // Four neighbours, with -1 where one would leave the bitmap. With width 5, index 9 is
            // (4, 1); its right neighbour is -1 rather than 10, which would wrap to the next row.
            int[] next = {px > 0 ? at - 1 : -1, px < width - 1 ? at + 1 : -1, py > 0 ? at - width : -1, py < height - 1 ? at + width : -1};
            for (int n : next) {
                // Transparent pixels are not crossed, so earlier erasing bounds the fill.
                if (n >= 0 && !seen[n] && Color.alpha(pixels[n]) != 0 && close(pixels[n], target)) {
                    seen[n] = true;
                    queue.add(n);
                }
            }
        }
        erasedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static boolean close(int a, int b) {
        // Alpha is not compared, only the three colour channels.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) <= AUTO_TOLERANCE;
    }

    /**
     * From drawingView's coordinates (the image fitted to the centre) to the bitmap's.
     */
    public final Matrix viewToBitmap() {
        Matrix matrix = new Matrix();
        // Before layout the view has no size, and the identity matrix is returned.
        if (drawingView.getWidth() > 0 && drawingView.getHeight() > 0) {
            Matrix fit = new Matrix();
            fit.setRectToRect(new RectF(0, 0, erasedBitmap.getWidth(), erasedBitmap.getHeight()),
                    new RectF(0, 0, drawingView.getWidth(), drawingView.getHeight()), Matrix.ScaleToFit.CENTER);
            // Inverts the fit. For a 1000x500 bitmap in a 500x500 view, the scale is 0.5 with a
            // 125 offset in y, so view point (250, 250) maps to bitmap point (500, 250).
            fit.invert(matrix);
        }
        return matrix;
    }

    public final void addStep(EraseStep step) {
        steps.add(step);
        // A new edit discards the redo history.
        undone.clear();
        // Only the new step is drawn; a full replay is needed just for undo and redo.
        apply(step);
        drawingView.invalidate();
        refreshMenu();
    }

    @Override
    public void onStroke(Path path, float size) {
        // Strokes count only in erase (1) or restore (2) mode; lasso and auto taps have no mode
        // check.
        if (erasedBitmap == null || (currentMode != 1 && currentMode != 2)) {
            return;
        }
        Matrix matrix = viewToBitmap();
        // Transforms the caller's path in place, and the step keeps that same object.
        path.transform(matrix);
        // Converts the brush width to bitmap pixels. With the inverse scale of 2 from the example
        // above, a 40 wide view stroke maps radius 20 to 40, giving a width of 80.
        addStep(new EraseStep(currentMode, path, matrix.mapRadius(size / 2) * 2, 0, 0));
    }

    @Override
    public void onLasso(Path path) {
        if (erasedBitmap == null) {
            return;
        }
        path.transform(viewToBitmap());
        addStep(new EraseStep(7, path, 0, 0, 0));
    }

    @Override
    public void onAutoTap(float x, float y) {
        if (erasedBitmap == null) {
            return;
        }
        float[] point = {x, y};
        viewToBitmap().mapPoints(point);
        // The cast truncates toward zero, so a mapped value of 12.7 becomes pixel 12.
        addStep(new EraseStep(4, null, 0, (int) point[0], (int) point[1]));
        autoEraseApplied = true;
    }

    @Override
    public void onBrushSizeChanged(int size) {
        // Kept in view units; onStroke scales it when a stroke is recorded.
        brushView.brushSize = size;
    }

    public final void undo() {
        if (!steps.isEmpty()) {
            // Erased pixels cannot be put back step by step, so undo rebuilds from the original;
            // the tint stays while in restore mode.
            undone.push(steps.remove(steps.size() - 1));
            redrawCanvas(currentMode == 2);
            refreshMenu();
        }
    }

    public final void redo() {
        if (!undone.isEmpty()) {
            steps.add(undone.pop());
            redrawCanvas(currentMode == 2);
            refreshMenu();
        }
    }

    /**
     * Brings the undo and redo items up to date, once per burst of changes.
     */
    public final void refreshMenu() {
        if (!isMenuRefreshPending) {
            isMenuRefreshPending = true;
            // Posted rather than run now, so the menu is rebuilt after the current changes;
            // onPrepareOptionsMenu then reads the two step collections.
            new Handler(Looper.getMainLooper()).post(new OptionsMenuRefresher(this));
        }
    }

    /**
     * Writes the edited image as a PNG and returns its path to the editor as "img_path".
     */
    public final void save() {
        if (erasedBitmap == null || !ActivityUtils2.isActivityValid(baseActivity)) {
            return;
        }
        // In restore mode erasedBitmap holds the green composite, so the plain result is drawn for
        // writing and the tint is put back afterwards.
        if (currentMode == 2) {
            redrawCanvas(false);
        }
        // The time in milliseconds makes each saved file name different.
        String path = FileUtil.saveBitmap(baseActivity, erasedBitmap, "eraser", "eraser_" + System.currentTimeMillis(), Bitmap.CompressFormat.PNG);
        if (currentMode == 2) {
            redrawCanvas(true);
        }
        // An empty path ends here, leaving the activity open with no result set.
        if (path.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("img_path", path);
        intent.putExtras(bundle);
        baseActivity.setResult(Activity.RESULT_OK, intent);
        baseActivity.finish();
    }

    /**
     * Asks before leaving; yes returns an empty "img_path" (DialogResultHandler).
     */
    public final void confirmDiscard() {
        AlertDialogBuilder builder = AlertDialogFragment.newInstanceTwoButtons(getString(R.string.dialog_confirm),
                getString(R.string.eraser_discard_dialog), getString(R.string.yes), getString(R.string.no));
        builder.listener = new DialogResultHandler(this);
        if (ActivityUtils2.isActivityValid(baseActivity)) {
            // createDialog can return null, and then nothing is shown.
            Dialog dialog = builder.createDialog(baseActivity);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.eraser_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Undo needs at least one recorded step, and redo at least one undone step.
        menu.findItem(R.id.menu_undo).setEnabled(!steps.isEmpty());
        menu.findItem(R.id.menu_redo).setEnabled(!undone.isEmpty());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_undo) {
            undo();
            return true;
        } else if (id == R.id.menu_redo) {
            redo();
            return true;
        } else if (id == R.id.menu_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

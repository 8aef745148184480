/*
 * Drives the eraser screen's tool bar: each of six buttons turns its icon and label to a pressed
 * look, reconfigures the shared editor and loads a matching sub-menu. The editor field is cast to
 * ProgressFragment and changed directly, so its mode integer, zoom flag, canvas and bitmaps are
 * state shared with that fragment. Views must be bound in onViewCreated before any click or reset
 * call, since every handler dereferences them. On view creation all tools are cleared and zoom is
 * selected as the starting tool, while reset asks for confirmation before restoring the original
 * bitmap.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.logodesigner.iconmaker.R;
import com.ui.eraser.view.BrushView;

public class EraserMenuFragment extends BaseFragment2 implements View.OnClickListener{
    public Activity activity;
    public ImageView eraserImage, autoImage, lassoImage, restoreImage, zoomImage, resetImage;
    public TextView eraserLabel, autoLabel, lassoLabel, restoreLabel, zoomLabel, resetLabel;
    /**
     * Starts null and is handed unchanged to each SubMenuFragment created here.
     */
    public SubMenuListener menuOptions = null;
    /**
     * Must be a ProgressFragment when set, because every handler casts it; while it is null, the
     * buttons only change their own icon and label.
     */
    public EraserEditor editor = null;

    @Override
    public void onClick(View view) {

        // reset selected tool states
        if (view.getId() != R.id.btn_reset) {
            // Every button except reset first clears all highlights, so with reset the active tool
            // stays highlighted under reset's own brief press highlight.
            resetToolStates();
        }

        switch (view.getId()) {

            // Restore sets mode 2 and loads sub-menu 2; the mode change happens only when both the
            // erased and the original bitmaps exist, yet the sub-menu is swapped whenever an
            // editor is set.
            case R.id.btn_restore:
                this.restoreImage.setImageResource(R.drawable.er_ic_restore_press);
                this.restoreLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));

                if(editor!=null) {

                    ProgressFragment editor = ((ProgressFragment)this.editor);

                    if (editor.erasedBitmap != null) {

                        if (editor.originalBitmap != null) {

                            try {

                                // Skipped when already in mode 2, so repeated presses do not stack
                                // another translucent green layer over the canvas.
                                if (editor.currentMode != 2) {

                                    // tint the original in green beneath the erased image
                                    Bitmap tempOrg = editor.erasedBitmap.copy(editor.erasedBitmap.getConfig(), false);
                                    // The erased pixels are copied first, then the original is
                                    // painted, washed with alpha-150 green, and the copy is drawn
                                    // back on top, so only the erased areas show the tinted
                                    // original.
                                    editor.canvas.drawBitmap(editor.originalBitmap, 0, 0, null);
                                    editor.canvas.drawColor(Color.argb(150, 0, 255, 20));
                                    editor.canvas.drawBitmap(tempOrg, 0, 0, null);
                                }

                                // Restore uses the same brush drawing mode as the eraser; only
                                // currentMode tells the two apart.
                                editor.isZoomMode = false;
                                editor.currentMode = 2;
                                editor.brushView.setMode(BrushView.MODE_BRUSH);
                                editor.brushView.invalidate();

                            } catch (Throwable throwable) {
                                // Any failure is printed and swallowed, so the sub-menu swap below
                                // still runs.
                                throwable.printStackTrace();
                            }
                        }
                    }

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.sub_menu, SubMenuFragment.newInstance(menuOptions, 2), null);
                    // commitAllowingStateLoss lets the swap go through even after the fragment's
                    // state was saved, at the cost that the change may be lost if that state is
                    // restored.
                    transaction.commitAllowingStateLoss();
                }


                break;


            case R.id.btn_eraser:
                this.eraserImage.setImageResource(R.drawable.er_ic_eraser_press);
                this.eraserLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));

                if(editor!=null) {
                    ProgressFragment editor = ((ProgressFragment)this.editor);

                    // Leaving restore mode: the mode is set to 1 before redrawCanvas(false) so the
                    // redraw runs with the eraser mode already in place; coming from any other
                    // mode, no redraw happens.
                    if (editor.currentMode == 2) {

                        editor.currentMode = 1;
                        editor.redrawCanvas(false);
                    }

                    // These assignments run on every press, so the mode ends at 1 and zoom is off
                    // whichever branch was taken.
                    editor.isZoomMode = false;
                    editor.currentMode = 1;
                    editor.brushView.setMode(BrushView.MODE_BRUSH);
                    editor.brushView.invalidate();

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.sub_menu, SubMenuFragment.newInstance(menuOptions, 1), null);
                    transaction.commitAllowingStateLoss();
                }

                break;


            case R.id.btn_lasso:
                this.lassoImage.setImageResource(R.drawable.er_ic_lasso_press);
                this.lassoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));

                if(editor!=null) {

                    ProgressFragment editor = ((ProgressFragment)this.editor);

                    // Same restore-exit handling as the eraser, but with mode 7 and the lasso
                    // brush mode.
                    if (editor.currentMode == 2) {
                        editor.currentMode = 7;
                        editor.redrawCanvas(false);
                    }

                    editor.isZoomMode = false;
                    editor.currentMode = 7;
                    editor.brushView.setMode(BrushView.MODE_LASSO);
                    editor.brushView.invalidate();

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.sub_menu, SubMenuFragment.newInstance(menuOptions, 7), null);
                    transaction.commitAllowingStateLoss();
                }

                break;


            case R.id.btn_auto:
                autoImage.setImageResource(R.drawable.er_ic_auto_press);
                autoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));

                if(editor!=null) {
                    ProgressFragment editor = ((ProgressFragment)this.editor);

                    // The auto-erase flag is cleared when arriving from another mode; pressing
                    // auto again while already in mode 4 keeps it, so an auto erase done earlier
                    // stays marked as applied.
                    if (editor.currentMode != 4) {
                        editor.autoEraseApplied = false;
                    }

                    // Same restore-exit pattern as the eraser, with mode 4.
                    if(editor.currentMode == 2){
                        editor.currentMode = 4;
                        editor.redrawCanvas(false);
                    }

                    editor.currentMode = 4;
                    editor.isZoomMode = false;
                    editor.brushView.setMode(BrushView.MODE_AUTO);
                    editor.brushView.invalidate();

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.sub_menu, SubMenuFragment.newInstance(menuOptions, 4), null);
                    transaction.commitAllowingStateLoss();
                }

                break;


            // Zoom shares its logic with the default selection made in onViewCreated.
            case R.id.btn_zoom:
                selectZoomTool();
                break;

            case R.id.btn_reset:

                // Reset highlights only itself, and the handler below turns that highlight back
                // after 150 ms whether or not the dialog is answered.
                resetLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));

                resetImage.setImageResource(R.drawable.er_ic_reset_all_press);

                AlertDialogBuilder builder = AlertDialogFragment.newInstanceTwoButtons(getString(R.string.dialog_confirm), getString(R.string.reset_dialog), getString(R.string.yes), getString(R.string.no));

                // Runs when a dialog button is pressed; only the positive button resets, and any
                // other button leaves the image untouched.
                builder.listener = new DialogCallback() {
                    @Override
                    public void onDialogClick(DialogInterface dialog, int buttonID, Object data) {

                        if(buttonID == DialogInterface.BUTTON_POSITIVE){

                            if(editor!=null) {

                                // Read through the outer instance at confirm time, so the editor
                                // current when the user answers is used, not the one present when
                                // the dialog opened.
                                ProgressFragment editor = ((ProgressFragment)EraserMenuFragment.this.editor);


                                if (editor.originalBitmap != null) {

                                    try {
                                        // Order matters: edits are cleared, the canvas is
                                        // repainted from the original, and the old working bitmap
                                        // is recycled and nulled before a fresh mutable copy of
                                        // the original replaces it.
                                        editor.resetEdits();
                                        editor.canvas.drawBitmap(editor.originalBitmap, 0, 0, null);

                                        if (editor.workingBitmap != null) {
                                            editor.workingBitmap.recycle();
                                            editor.workingBitmap = null;
                                        }

                                        editor.workingBitmap = editor.originalBitmap.copy(editor.originalBitmap.getConfig(), true);
                                        editor.drawingView.invalidate();
                                        // Cleared so the auto tool starts in the not-applied
                                        // state, as it does when entered from another mode.
                                        editor.autoEraseApplied = false;


                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }

                            }

                        }


                    }
                };

                // The dialog appears only if the activity passes NetworkUtils.isValidActivity and
                // createDialog returns one; otherwise the press changes nothing but the brief
                // highlight.
                if (NetworkUtils.isValidActivity(activity)){
                    Dialog dialog = builder.createDialog(activity);
                    if(dialog!=null){
                        dialog.show();
                    }
                }

                // Handler() binds to the calling thread's looper, here the main thread that
                // delivers clicks, so the icon and label revert on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetImage.setImageResource(R.drawable.er_ic_reset_all);
                        resetLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
                    }
                }, 150);

                break;

            default:
                break;
        }
    }

    /**
     * Zoom disables brushing with MODE_NONE and sets isZoomMode but leaves currentMode untouched,
     * so the previous tool's mode survives; sub-menu 0 is loaded. It does not clear other
     * highlights itself, so callers must reset them first.
     */
    public final void selectZoomTool() {

        zoomImage.setImageResource(R.drawable.er_ic_zoom_press);
        zoomLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));

        if(editor!=null) {
            ProgressFragment editor = ((ProgressFragment)this.editor);

            try {
                editor.isZoomMode = true;
                editor.brushView.setMode(BrushView.MODE_NONE);
                editor.brushView.invalidate();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.sub_menu, SubMenuFragment.newInstance(menuOptions, 0), null);
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * Puts all six icons and labels in their unpressed look; it needs the views bound in
     * onViewCreated, or it throws on a null field.
     */
    public final void resetToolStates() {

        this.eraserImage.setImageResource(R.drawable.er_ic_eraser);
        this.autoImage.setImageResource(R.drawable.er_ic_auto);
        this.lassoImage.setImageResource(R.drawable.er_ic_lasso);
        this.restoreImage.setImageResource(R.drawable.er_ic_restore);
        this.zoomImage.setImageResource(R.drawable.er_ic_zoom);
        this.resetImage.setImageResource(R.drawable.er_ic_reset_all);

        this.eraserLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        this.autoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        this.lassoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        this.restoreLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        this.zoomLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        this.resetLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach has run; every colour lookup in the handlers uses this
        // activity.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; the buttons and views are bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached before the fields are looked up, yet no click can arrive until
        // this method returns, by which time all twelve view fields are set.
        getView().findViewById(R.id.btn_eraser).setOnClickListener(this);
        getView().findViewById(R.id.btn_auto).setOnClickListener(this);
        getView().findViewById(R.id.btn_lasso).setOnClickListener(this);
        getView().findViewById(R.id.btn_restore).setOnClickListener(this);
        getView().findViewById(R.id.btn_zoom).setOnClickListener(this);
        getView().findViewById(R.id.btn_reset).setOnClickListener(this);

        eraserImage = (ImageView)getView().findViewById(R.id.img_eraser);
        autoImage = (ImageView)getView().findViewById(R.id.img_auto);
        lassoImage = (ImageView)getView().findViewById(R.id.img_lasso);
        restoreImage = (ImageView)getView().findViewById(R.id.img_restore);
        zoomImage = (ImageView)getView().findViewById(R.id.img_zoom);
        resetImage = (ImageView)getView().findViewById(R.id.img_reset);

        eraserLabel = (TextView) getView().findViewById(R.id.tv_eraser);
        autoLabel = (TextView) getView().findViewById(R.id.tv_auto);
        lassoLabel = (TextView) getView().findViewById(R.id.tv_lasso);
        restoreLabel = (TextView) getView().findViewById(R.id.tv_restore);
        zoomLabel = (TextView) getView().findViewById(R.id.tv_zoom);
        resetLabel = (TextView) getView().findViewById(R.id.tv_reset);

        // Highlights are cleared before zoom is selected, since selectZoomTool only adds its own
        // highlight.
        resetToolStates();

        // set zoom tool as default
        selectZoomTool();
    }
}

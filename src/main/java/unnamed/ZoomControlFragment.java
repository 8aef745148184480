/*
 * Zoom controls for the shape-crop screen. A seek bar and zoom-in and zoom-out buttons scale the
 * current sticker of the host activity's sticker view about its midpoint, and a cancel button pops
 * the fragment back stack. host must be set by the caller and be an ObCShapeMainActivity, since
 * the zoom handlers cast it; while host is null they do nothing. zoomLevel remembers the last seek
 * bar value, so each move can be read as a step in or out.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

public class ZoomControlFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public ActivityHost host;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public SeekBar zoomSeekBar;
    /**
     * Starts at 15, the same value onCreateView puts on the seek bar, so the first drag is
     * compared against the thumb's starting point.
     */
    public int zoomLevel = 15;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ShapeCropIds.btnCancel) {
            FragmentManager fm = getFragmentManager();
            // Pops only when the parent manager has entries. Otherwise it only logs the child
            // manager's count, and the fragment stays.
            if (fm != null && fm.getBackStackEntryCount() > 0) {
                boolean fragmentPopped = fm.popBackStackImmediate();
                Log.i("ZoomFragment", "Remove Fragment : " + fragmentPopped);
            } else {
                Log.i("ZoomFragment","Back Stack Entry Count : " + getChildFragmentManager().getBackStackEntryCount());
            }
        } else if (viewId == ShapeCropIds.btnZoomIn) {
            if (host != null) {
                ObCShapeMainActivity mainActivity = (ObCShapeMainActivity) host;
                mainActivity.stickerView.scaleCurrentStickerUp();
            }
        } else if (viewId == ShapeCropIds.btnZoomOut) {
            if (host != null) {
                ObCShapeMainActivity mainActivity = (ObCShapeMainActivity) host;
                ObCShapeStickerView stickerView = mainActivity.stickerView;
                // getMidPoint runs before midPoint is read as the scale pivot.
                stickerView.getMidPoint();
                // A locked view, or no selected sticker, leaves everything unchanged.
                if (!stickerView.isLocked()) {
                    Sticker sticker = stickerView.currentSticker;
                    if (sticker != null) {
                        // workMatrix is used as scratch: it is loaded from the sticker, scaled
                        // about the midpoint, then written back.
                        stickerView.workMatrix.set(sticker.matrix);
                        // Each zoom-out click shrinks the sticker by 1%; for example, a 200 px
                        // wide sticker becomes 198 px, centred on the midpoint.
                        stickerView.workMatrix.postScale(0.99f, 0.99f, stickerView.midPoint.x, stickerView.midPoint.y);
                        stickerView.currentSticker.matrix.set(stickerView.workMatrix);
                        stickerView.invalidate();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(ShapeCropLayouts.ob_cs_zoom_ui_control_fragment, container, false);
        zoomInButton = parentView.findViewById(ShapeCropIds.btnZoomIn);
        zoomOutButton = parentView.findViewById(ShapeCropIds.btnZoomOut);
        zoomSeekBar = parentView.findViewById(ShapeCropIds.sbControl);
        zoomSeekBar.setProgress(15);
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view and host references, so any later callback sees a null host and does
        // nothing.
        if (zoomSeekBar != null) zoomSeekBar = null;
        if (zoomInButton != null) zoomInButton = null;
        if (zoomOutButton != null) zoomOutButton = null;
        if (host != null) host = null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user-made changes scale the sticker. Programmatic setProgress calls, such as the
        // one in setUserVisibleHint, arrive with b false and are ignored.
        if (b && host != null) {
            int progress = seekBar.getProgress();
            Log.i("ZoomFragment", " Progress : " + progress);
            boolean isZoomIn = true;
            // Both branches act alike: the direction depends only on whether progress rose above
            // zoomLevel, and zoomLevel then takes the new value. Example: moving from 15 to 18
            // zooms in, then 18 to 17 zooms out; an equal value counts as out.
            if (progress > 15) {
                if (progress > zoomLevel) {
                    isZoomIn = true;
                    zoomLevel = progress;
                } else {
                    isZoomIn = false;
                    zoomLevel = progress;
                }
            } else {
                if (progress > zoomLevel) {
                    isZoomIn = true;
                    zoomLevel = progress;
                } else {
                    isZoomIn = false;
                    zoomLevel = progress;
                }
            }

            ObCShapeMainActivity mainActivity = (ObCShapeMainActivity) host;
            ObCShapeStickerView stickerView = mainActivity.stickerView;
            stickerView.getMidPoint();
            if (!stickerView.isLocked()) {
                Sticker sticker = stickerView.currentSticker;
                if (sticker != null) {
                    stickerView.workMatrix.set(sticker.matrix);
                    if (isZoomIn) {
                        // Each callback scales by a fixed factor whatever the step size. One step
                        // in and one step out leave 1.1 × 0.9 = 0.99 of the size.
                        stickerView.workMatrix.postScale(1.1f, 1.1f, stickerView.midPoint.x, stickerView.midPoint.y);
                    } else {
                        stickerView.workMatrix.postScale(0.9f, 0.9f, stickerView.midPoint.x, stickerView.midPoint.y);
                    }
                    stickerView.currentSticker.matrix.set(stickerView.workMatrix);
                    stickerView.invalidate();
                }
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (host != null) {
            ObCShapeMainActivity mainActivity = (ObCShapeMainActivity) host;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each button gets a RepeatTouchListener built with 400, 100 and this fragment, so presses
        // reach onClick, which picks the action by view id.
        zoomInButton.setOnTouchListener(new RepeatTouchListener(400, 100, this));
        zoomOutButton.setOnTouchListener(new RepeatTouchListener(400, 100, this));
        zoomSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            Log.i("ZoomFragment", "VISIBLE");
            try {
                // setProgress clamps to the seek bar's maximum, so zoomLevel is read back from the
                // bar rather than set to 360. The try catches the call if the fragment becomes
                // visible before onCreateView has found the seek bar.
                zoomSeekBar.setProgress(360);
                zoomLevel = zoomSeekBar.getProgress();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            Log.i("ZoomFragment", "HIDE");
        }
    }
}

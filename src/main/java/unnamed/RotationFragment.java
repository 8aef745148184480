/*
 * Fragment that rotates the selected sticker in the host activity's sticker view, either by
 * pressing the clockwise and anticlockwise buttons or by dragging a seek bar. onCreateView looks
 * up the controls and centres the bar, and onViewCreated then attaches listeners to them, so it
 * depends on those fields being set. Every rotation copies the sticker's matrix into the view's
 * workMatrix, post-rotates it about midPoint after calling getMidPoint, writes it back, marks the
 * sticker changed and invalidates. host is only set from outside this class, and onDestroy clears
 * it.
 */
package unnamed;

import android.annotation.SuppressLint;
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

public class RotationFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public SeekBar seekBar;
    /**
     * Rotation paths cast this to ObCShapeMainActivity; while it is null, button presses and bar
     * drags do nothing.
     */
    public ActivityHost host;
    public ImageView clockwiseButton;
    public ImageView antiClockwiseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_rotate_ui_control_fragment, container, false);
        try {
            antiClockwiseButton = view.findViewById(R.id.btnAntiClockWiseRotate);
            clockwiseButton = view.findViewById(R.id.btnClockWiseRotate);

            seekBar = view.findViewById(R.id.uiControl);
            // normalizeAngle(360) falls into its default case and returns 180, so progress becomes
            // 360, which onProgressChanged reads back as a zero angle.
            seekBar.setProgress((int) (normalizeAngle(360f) * 2.0f));
        }catch (Throwable e) {
            // A failure while finding or setting up the views is printed, and the inflated view is
            // still returned.
            e.printStackTrace();
        }
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is passed to RepeatTouchListener as an OnClickListener, and onClick tells
        // the buttons apart by view id.
        antiClockwiseButton.setOnTouchListener(new RepeatTouchListener(400, 100, this));
        clockwiseButton.setOnTouchListener(new RepeatTouchListener(400, 100, this));
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onDestroy() {
        // Drops the references to the views and the host once the fragment is destroyed.
        super.onDestroy();
        if (seekBar != null) {
            seekBar = null;
        }

        if (clockwiseButton != null) {
            clockwiseButton = null;
        }
        if (antiClockwiseButton != null) {
            antiClockwiseButton = null;
        }

        if(host != null) {
            host = null;
        }
    }


    /**
     * Maps a signed angle onto bar degrees 0..360 with 180 as neutral: 1..180 becomes 181..360,
     * -1..-180 becomes 179..0, and anything else (0, values between -1 and 1, values beyond ±180)
     * becomes 180. Example: 90 gives 270, -90 gives 90, 360 gives 180.
     */
    public final float normalizeAngle(float angle) {

        float normalizeAngle;
        if (angle >= 1 && angle <= 180) {
            normalizeAngle = 180 + angle;
        } else if (angle <= -1 && angle >= -180) {
            normalizeAngle = 180 - Math.abs(angle);
        } else {
            normalizeAngle = 180;
        }

        return normalizeAngle;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel pops the back stack if it has entries; otherwise it only logs the child manager's
        // entry count.
        if (id == R.id.btnCancel) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                boolean fragmentPopped = fragmentManager.popBackStackImmediate();
                Log.i(RotationFragment.class.getSimpleName(), "Remove Fragment : " + fragmentPopped);
            } else {
                Log.i(RotationFragment.class.getSimpleName(), "Back Stack Entry Count : "
                        + getChildFragmentManager().getBackStackEntryCount());
            }
        } else if (id == R.id.btnAntiClockWiseRotate) {
            if (host != null) {
                ObCShapeStickerView sticker = ((ObCShapeMainActivity) this.host).stickerView;
                sticker.getMidPoint();
                // If the view is locked or no sticker is selected, the press does nothing.
                if (!sticker.isLocked() && sticker.currentSticker != null) {
                    sticker.workMatrix.set(sticker.currentSticker.matrix);
                    float angle = sticker.currentSticker.getCurrentAngle();

                    // isValidForRotate is only logged and does not gate the rotation below.
                    Log.e("StickerView", " Angle : "+angle
                            +" ********* "+sticker.midPoint.x
                            +" ********* "+sticker.midPoint.y
                            + "isValidForRotate : " + (Math.round(angle) <= 0 && Math.round(angle) >= -180) );

                    // Each press turns the sticker 0.1 degree counter-clockwise on screen, since
                    // positive postRotate angles turn clockwise in Android's y-down coordinates.
                    sticker.workMatrix.postRotate(-0.1f, sticker.midPoint.x, sticker.midPoint.y);
                    sticker.currentSticker.matrix.set(sticker.workMatrix);
                    sticker.stickerChanged = true;
                    sticker.invalidate();
                }
            }
        }else if (id == R.id.btnClockWiseRotate) {
            if (host != null) {
                ObCShapeStickerView sticker = ((ObCShapeMainActivity) this.host).stickerView;
                sticker.getMidPoint();
                if (!sticker.isLocked() && sticker.currentSticker != null) {
                    sticker.workMatrix.set(sticker.currentSticker.matrix);


                    float angle = sticker.currentSticker.getCurrentAngle();

                    Log.e("StickerView", " Angle : "+angle
                            +" ********* "+sticker.midPoint.x
                            +" ********* "+sticker.midPoint.y
                    + "isValidForRotate : " + (Math.round(angle) >= 0 && Math.round(angle) <= 180));

                    // Mirrors the anticlockwise branch with +0.1 degree per press.
                    sticker.workMatrix.postRotate(0.1f, sticker.midPoint.x, sticker.midPoint.y);
                    sticker.currentSticker.matrix.set(sticker.workMatrix);
                    sticker.stickerChanged = true;
                    sticker.invalidate();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags rotate the sticker; setProgress calls from onCreateView and
        // setUserVisibleHint pass fromUser as false.
        if (fromUser && host != null) {
            // Progress counts half-degree steps; rounding progress/2 gives whole bar degrees, e.g.
            // 361 gives 180.5, which rounds to 181.
            float degrees = Math.round((float) seekBar.getProgress() / 2);
            float endAngle;

            // Inverse of normalizeAngle, from bar degrees back to a signed angle: 270 gives 90, 90
            // gives -90, 0 gives -180, 360 gives 180, and 180 gives 0.
            if (degrees >= 181 && degrees <= 359) {
                endAngle = Math.abs(180 - degrees);
            } else if (degrees >= 1 && degrees <= 179) {
                endAngle = 0 - (180 - degrees);
            } else if (degrees == 0) {
                endAngle = -180;
            } else if (degrees == 360) {
                endAngle = 180;
            } else {
                endAngle = 0;
            }


            ObCShapeStickerView sticker = ((ObCShapeMainActivity) this.host).stickerView;
            sticker.getMidPoint();
            if (!sticker.isLocked() && sticker.currentSticker != null) {
                sticker.workMatrix.set(sticker.currentSticker.matrix);
                float angle = sticker.currentSticker.getCurrentAngle();
                // Rotates by endAngle minus getCurrentAngle(), so the bar sets an absolute angle
                // instead of adding to the current one; e.g. current 30 and target 90 rotate by
                // 60.
                sticker.workMatrix.postRotate(endAngle - angle, sticker.midPoint.x, sticker.midPoint.y);
                sticker.currentSticker.matrix.set(sticker.workMatrix);
                sticker.stickerChanged = true;
                sticker.invalidate();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (host != null) {
            ObCShapeMainActivity activity = (ObCShapeMainActivity) this.host;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible the bar returns to its centre, progress 360,
        // without rotating the sticker, because fromUser is false.
        if (isVisibleToUser) {
            // Rotation fragment visible
            Log.i(RotationFragment.class.getSimpleName(), "VISIBLE");
            try {
                // seekBar is null before onCreateView has run and after onDestroy.
                if (seekBar != null) {
                    seekBar.setProgress((int) (normalizeAngle(360f) * 2.0f));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Rotation fragment NOT visible
            Log.i(RotationFragment.class.getSimpleName(), "HIDE");
        }
    }
}

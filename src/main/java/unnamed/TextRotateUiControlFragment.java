/*
 * Rotation control for the editor. A seek bar (horizontal in portrait, vertical in landscape) and
 * clockwise and anticlockwise buttons turn user input into angle calls on the listener, cast to
 * EditorFragment. The shared EditState.maxAngle, seeded from the "rotation" argument in onCreate,
 * positions the slider through toDisplayAngle, and onProgressChanged maps progress back to a
 * signed angle. onCreateView finds the views for the current orientation, onViewCreated attaches
 * listeners to them, and onDestroyView detaches and drops them.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.logodesigner.iconmaker.R;

public class TextRotateUiControlFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Receives angle changes and touch-up events; nothing in this class assigns it, and while it
     * is null every callback is skipped.
     */
    public CropListener listener;
    /**
     * Replaced by the "rotation" argument when onCreate finds arguments; otherwise it keeps 360.
     */
    public float rotation = 360;
    public SeekBar seekBar;
    public VerticalSeekBar verticalSeekBar;
    public ImageView cancelButton;
    public ImageView clockWiseButton;
    public ImageView antiClockWiseButton;

    /**
     * Maps a signed angle onto a 0 to 360 display angle: 90 gives 270 and -90 gives 90, while 0,
     * any value strictly between -1 and 1, and anything beyond ±180 give 180.
     */
    public final float toDisplayAngle(float angle) {
        if (angle >= 1 && angle <= 180) {
            return angle + 180;
        } else if (angle <= -1 && angle >= -180) {
            return 180 - Math.abs(angle);
        } else {
            return 180;
        }
    }

    /**
     * Progress is twice the display angle, so maxAngle 90 gives 270 and progress 540. The null
     * checks make this do nothing before onCreateView or after onDestroyView, for example when
     * setUserVisibleHint arrives early.
     */
    public void updateSeekProgress() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (seekBar != null)
                    seekBar.setProgress((int) (toDisplayAngle(EditState.maxAngle) * 2));
            } else {
                if (verticalSeekBar != null)
                    verticalSeekBar.setProgress((int) (toDisplayAngle(EditState.maxAngle) * 2));
            }
        } catch(Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the landscape layout gets this click listener; it pops one entry off this
        // fragment's manager back stack when there is one.
        if (id == R.id.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch(Throwable e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them EditState.maxAngle keeps its existing value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            rotation = bundle.getFloat("rotation");
            EditState.maxAngle = rotation;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_rotate_ui_control_fragment, container, false);
        try {
            antiClockWiseButton = view.findViewById(R.id.btnAntiClockWiseRotate);
            clockWiseButton = view.findViewById(R.id.btnClockWiseRotate);
            // Only the current orientation's views are looked up, so the other orientation's
            // fields stay null. A thrown exception is caught and the view is still returned.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                seekBar = view.findViewById(R.id.uiControl);
                seekBar.setProgress((int) (toDisplayAngle(EditState.maxAngle) * 2));
            } else {
                cancelButton = view.findViewById(R.id.btnCancel);
                verticalSeekBar = view.findViewById(R.id.sbControl);
                verticalSeekBar.setProgress((int) (toDisplayAngle(EditState.maxAngle) * 2));
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Each listener is detached and each view field cleared, so later callbacks and
        // updateSeekProgress see null instead of a destroyed view.
        super.onDestroyView();
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if (verticalSeekBar != null) {
            verticalSeekBar.setOnSeekBarChangeListener(null);
            verticalSeekBar = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (clockWiseButton != null) {
            clockWiseButton.setOnTouchListener(null);
            clockWiseButton = null;
        }
        if (antiClockWiseButton != null) {
            antiClockWiseButton.setOnTouchListener(null);
            antiClockWiseButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded. The setProgress calls in updateSeekProgress and
        // onCreateView arrive with fromUser false, so syncing the slider never feeds back into the
        // editor.
        if (fromUser && listener != null) {
            float angle;
            // Progress is halved and rounded to a whole degree, undoing toDisplayAngle: 540 gives
            // 270, then |180 - 270| = 90; 180 gives 90, then -(180 - 90) = -90; a half-value of
            // 180 falls to the last branch and gives 0.
            float floatAngle = Math.round((float) seekBar.getProgress() / 2);
            if (floatAngle >= 181 && floatAngle <= 359) {
                angle = 180 - floatAngle;
                angle = Math.abs(angle);
            } else if (floatAngle >= 1 && floatAngle <= 179) {
                angle = 180 - floatAngle;
                angle = 0 - angle;
            } else if (floatAngle == 0) {
                angle = -180;
            } else if (floatAngle == 360) {
                angle = 180;
            } else {
                angle = 0;
            }

            ((EditorFragment) listener).setRotationAngle(angle);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Tells the editor the drag has ended.
        if (listener != null) {
            ((EditorFragment) listener).onTouchUp();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each press steps once by EditState.angleStep, on ACTION_DOWN, negative for
        // anticlockwise. Any ACTION_UP ends the gesture. Returning true consumes the down event,
        // so the view goes on receiving the rest of the gesture up to ACTION_UP.
        int id = view.getId();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && id == R.id.btnAntiClockWiseRotate) {
            if (listener != null) {
                ((EditorFragment) listener).rotateBy(-EditState.angleStep);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN && id == R.id.btnClockWiseRotate) {
            if (listener != null) {
                ((EditorFragment) listener).rotateBy(EditState.angleStep);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                ((EditorFragment) listener).onTouchUp();
            }
        }
        return true;
    }

    /**
     * Wiring follows the same orientation branch as onCreateView: cancelButton and verticalSeekBar
     * exist only in landscape, and seekBar only in portrait.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        antiClockWiseButton.setOnTouchListener(this);
        clockWiseButton.setOnTouchListener(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            seekBar.setOnSeekBarChangeListener(this);
        } else {
            cancelButton.setOnClickListener(this);
            verticalSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The slider is re-synced each time the fragment becomes visible, so it reflects the
        // shared EditState.maxAngle.
        if (isVisibleToUser) {
            updateSeekProgress();
        }
    }
}

/*
 * Fragment panel that rotates the editor's item with a seek bar and two step buttons, and sends
 * each user change to the listener cast to EditorFragment. The bar position comes from the shared
 * EditState.maxAngle, which onCreate seeds from the "rotation" argument and which is read again
 * when the fragment becomes visible. Portrait layouts use a horizontal SeekBar, while landscape
 * uses a VerticalSeekBar plus a cancel button. So views are looked up in onCreateView, wired in
 * onViewCreated and released in onDestroyView according to orientation.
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

public class RotateControlFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Stays 360 when there are no arguments; mapAngle treats 360 as out of range and maps it to
     * 180.
     */
    public float angle = 360;

    public CropListener listener;
    public ImageView btnCancel;
    public SeekBar seekBar;
    public VerticalSeekBar verticalSeekBar;
    public ImageView btnClockWiseRotate;
    public ImageView btnAntiClockWiseRotate;

    /**
     * Converts a rotation of −180..180 degrees to a 0..360 bar scale centred on 180: 90 gives 270,
     * −90 gives 90, 180 gives 360 and −180 gives 0. Zero, values strictly between −1 and 1, and
     * anything beyond ±180 all give the centre, 180. Callers double the result, so one bar unit is
     * half a degree.
     */
    public final float mapAngle(float angle) {
        if (angle >= 1 && angle <= 180) {
            return 180 + angle;
        }
        if (angle <= -1 && angle >= -180) {
            return 180 - Math.abs(angle);
        }

        return 180;
    }

    /**
     * Pushes EditState.maxAngle onto the bar the current orientation uses; the null checks cover
     * calls made before onCreateView or after onDestroyView.
     */
    public void syncSeekBarProgress() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (seekBar != null) {
                    seekBar.setProgress((int) (mapAngle(EditState.maxAngle) * 2.0F));
                }
            } else if (verticalSeekBar != null) {
                verticalSeekBar.setProgress((int) (mapAngle(EditState.maxAngle) * 2.0F));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel: {
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Pops at once, and only when the parent manager has an entry to pop.
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStackImmediate();
                    } else {
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getFloat returns 0 for a missing key, which mapAngle shows as the centre,
            // 180.
            angle = arguments.getFloat("rotation");
            EditState.maxAngle = angle;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_rotate_ui_control_fragment, container, false);
        try {
            btnAntiClockWiseRotate = view.findViewById(R.id.btnAntiClockWiseRotate);
            btnClockWiseRotate = view.findViewById(R.id.btnClockWiseRotate);
            // The cancel button is looked up only in landscape, so btnCancel stays null in
            // portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                seekBar = view.findViewById(R.id.uiControl);
                seekBar.setProgress((int) (mapAngle(EditState.maxAngle) * 2.0F));
            } else {
                btnCancel = view.findViewById(R.id.btnCancel);
                verticalSeekBar = view.findViewById(R.id.sbControl);
                verticalSeekBar.setProgress((int) (mapAngle(EditState.maxAngle) * 2.0F));
            }
        } catch (Throwable e) {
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
        super.onDestroyView();
        // Each reference is checked because the portrait and landscape layouts fill different
        // fields.
        if (btnCancel != null) {
            btnCancel.setOnClickListener(null);
            btnCancel = null;
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }

        if (verticalSeekBar != null) {
            verticalSeekBar.setOnSeekBarChangeListener(null);
            verticalSeekBar = null;
        }

        if (btnClockWiseRotate != null) {
            btnClockWiseRotate.setOnTouchListener(null);
            btnClockWiseRotate = null;
        }

        if (btnAntiClockWiseRotate != null) {
            btnAntiClockWiseRotate.setOnTouchListener(null);
            btnAntiClockWiseRotate = null;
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
        if (fromUser && listener != null) {
            // Inverts mapAngle, with degree as the bar value in whole degrees. Progress 540 gives
            // 270, which falls in 181..359 and yields 90; progress 180 gives 90, which falls in
            // 1..179 and yields −90. A degree of 0 gives −180, 360 keeps the default 180, and 180
            // or anything above 360 gives 0. Only user drags reach here, so setProgress calls from
            // syncSeekBarProgress don't rotate again.
            float degree = Math.round(seekBar.getProgress() / 2.0f);
            float finalProgress = 180.0F;
            if (degree >= 181 && degree <= 359) {
                finalProgress = Math.abs(180.0F - degree);
            } else if (degree >= 1 && degree <= 179) {
                finalProgress = 0.0F - (180.0F - degree);
            } else if (degree == 0) {
                finalProgress = -180;
            } else if (degree != 360) {
                finalProgress = 0.0f;
            }
            ((EditorFragment) listener).rotateTo(finalProgress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Calls onTouchUp when a drag ends, whether or not the value changed.
        if (listener != null) {
            ((EditorFragment) listener).onTouchUp();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.btnAntiClockWiseRotate: {
                // Rotates by one EditState.angleStep only on ACTION_DOWN, so holding the button
                // does not repeat the step.
                if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((EditorFragment) listener).rotateBy(-EditState.angleStep);
                }
                break;
            }
            case R.id.btnClockWiseRotate: {
                if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((EditorFragment) listener).rotateBy(EditState.angleStep);
                }
                break;
            }
        }
        // Action 1 is MotionEvent.ACTION_UP, so letting go of either button calls onTouchUp;
        // returning true consumes the gesture, so its later events keep coming here.
        if (event.getAction() == 1 && listener != null) {
            ((EditorFragment) listener).onTouchUp();
        }
        return true;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having assigned these views for the current orientation.
        btnAntiClockWiseRotate.setOnTouchListener(this);
        btnClockWiseRotate.setOnTouchListener(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            seekBar.setOnSeekBarChangeListener(this);
        } else {
            btnCancel.setOnClickListener(this);
            verticalSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reads EditState.maxAngle again so the bar matches it each time the page is shown.
            syncSeekBarProgress();
        }
    }
}

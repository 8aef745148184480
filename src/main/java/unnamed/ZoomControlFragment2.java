/*
 * A zoom control panel whose seek bar and buttons report to listener, which must be an
 * EditorFragment because every callback casts it. The layout differs by orientation: portrait uses
 * the uiControl seek bar, and any other orientation uses the sbControl vertical bar plus a cancel
 * button. onCreateView must find these views before onViewCreated attaches listeners to them. Both
 * bars start at EditState.angleStep, and zoomLevel keeps the last progress so each drag can be
 * judged as rising or not. onDestroyView drops views and listeners, and onDestroy and onDetach
 * drop listener, after which the null checks make the callbacks do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.logodesigner.iconmaker.R;

public class ZoomControlFragment2 extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, View.OnTouchListener {

    /**
     * UI
     */
    public SeekBar seekBarPortrait;
    public VerticalSeekBar seekBarLandscape;
    public ImageView cancelButton;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public CropListener listener;
    /**
     * Last seen progress, compared with each new value in onProgressChanged; it starts at
     * EditState.angleStep cast to int.
     */
    public int zoomLevel = (int) EditState.angleStep;

    /**
     * Resets the seek bar to the stored step value
     */
    public void resetProgress(){
        // Resets zoomLevel and, when the bar for the current orientation still exists, its
        // progress; after onDestroyView the bars are null, so only zoomLevel changes. Errors are
        // printed, not thrown.
        try {
            final int orientation = getResources().getConfiguration().orientation;
            zoomLevel = (int) EditState.angleStep;
            switch (orientation){
                case Configuration.ORIENTATION_PORTRAIT: {
                    if(seekBarPortrait != null){
                        seekBarPortrait.setProgress((int)EditState.angleStep);
                        return;
                    }
                    break;
                }

                default: {
                    if(seekBarLandscape != null){
                        seekBarLandscape.setProgress((int)EditState.angleStep);
                        return;
                    }
                    break;
                }

            }
        }catch (Throwable th)
        {
            th.printStackTrace();
        }
    }


    /**
     * UI interaction
     */
    @Override
    public void onClick(View v) {
        // Only the cancel button is handled, and it is wired only in non-portrait layouts.
        switch (v.getId()) {
            case R.id.btnCancel:
            {
                try {
                    FragmentManager fm =  getFragmentManager();
                    // Pops the parent manager's back stack at once when it has entries; with an
                    // empty stack or no manager, nothing is popped.
                    if(fm != null && fm.getBackStackEntryCount() > 0)
                    {
                        fm.popBackStackImmediate();
                    }
                    else
                    {
                        FragmentManager childFM = getChildFragmentManager();
                        childFM.getBackStackEntryCount();
                    }

                } catch (Throwable th)
                {
                    th.printStackTrace();
                }
                break;
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            bundle.getFloat("zoom");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_zoom_ui_control_fragment, container, false);
        try {
            zoomInButton = view.findViewById(R.id.btnZoomIn);
            zoomOutButton = view.findViewById(R.id.btnZoomOut);
            // In portrait cancelButton is not looked up, so it stays null and onViewCreated leaves
            // it unwired.
            final int orientation = getResources().getConfiguration().orientation;
            switch (orientation){
                case Configuration.ORIENTATION_PORTRAIT: {
                    seekBarPortrait = view.findViewById(R.id.uiControl);
                    seekBarPortrait.setProgress((int)EditState.angleStep);
                    break;
                }


                default: {
                    cancelButton = view.findViewById(R.id.btnCancel);
                    seekBarLandscape = view.findViewById(R.id.sbControl);
                    seekBarLandscape.setProgress((int)EditState.angleStep);
                    break;
                }

            }
        }catch (Throwable th)
        {
            // A failure here is printed and the view is still returned, so some fields may be left
            // null.
            th.printStackTrace();
        }

        return view;



    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listener != null)
        {
            listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing listeners and references lets the destroyed views go; resetProgress and the
        // other null checks depend on these fields being null afterwards.
        if(cancelButton != null)
        {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (seekBarPortrait != null)
        {
            seekBarPortrait.setOnSeekBarChangeListener(null);
            seekBarPortrait = null;
        }

        if (seekBarLandscape != null)
        {
            seekBarLandscape.setOnSeekBarChangeListener(null);
            seekBarLandscape = null;
        }

        if(cancelButton != null)
        {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if(zoomInButton != null)
        {
            zoomInButton.setOnTouchListener(null);
            zoomInButton = null;
        }


        if(zoomOutButton != null)
        {
            zoomOutButton.setOnTouchListener(null);
            zoomOutButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null)
        {
            listener = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, so the setProgress calls in resetProgress never reach the
        // listener.
        if (fromUser)
        {
            if (listener != null)
            {
                // editable is true only when progress rose above zoomLevel. With zoomLevel 20, a
                // drag to 25 gives true and stores 25; a drag back to 22 then gives false and
                // stores 22. An unchanged value also gives false.
                final int pro = seekBar.getProgress();
                boolean editable = true;
                if (pro > 15)
                {
                    if (pro > zoomLevel)
                    {
                        editable = true;
                    }
                    else
                    {
                        editable = false;
                    }

                    zoomLevel = pro;
                }
                else
                {
                    if (pro > zoomLevel)
                    {
                        editable = true;
                    }
                    else
                    {
                        editable = false;
                    }

                    zoomLevel = pro;
                }

                EditorFragment editorFragment = (EditorFragment)listener;
                editorFragment.setStickerEditable(editable);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ending a drag tells the editor the touch is over, matching the ACTION_UP handling in
        // onTouch.
        if (listener != null)
        {
            EditorFragment editorFragment = (EditorFragment)listener;
            editorFragment.onTouchUp();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int id = v.getId();
        switch (id)
        {
            case R.id.btnZoomIn:
            {
                // Zoom in reacts only to the press, ACTION_DOWN, by selecting the sticker; a press
                // on zoom out deselects it.
                if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    EditorFragment editorFragment = (EditorFragment)listener;
                    editorFragment.setStickerSelected();
                }

                break;
            }

            case R.id.btnZoomOut:
            {
                if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    EditorFragment editorFragment = (EditorFragment)listener;
                    editorFragment.setStickerDeselected();
                }

                break;
            }
        }


        // Any release on either button ends with onTouchUp, after the per-button press handling
        // above.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (listener != null)
            {
                EditorFragment editorFragment = (EditorFragment)listener;
                editorFragment.onTouchUp();
            }
        }

        // Returning true consumes every event, so the buttons receive the whole gesture here and
        // no click is produced from it.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // There are no null checks here; this relies on onCreateView having found the views for
        // the same orientation.
        zoomInButton.setOnTouchListener(this);
        zoomOutButton.setOnTouchListener(this);

        final int orientation = getResources().getConfiguration().orientation;
        switch (orientation){
            case Configuration.ORIENTATION_PORTRAIT: {
                seekBarPortrait.setOnSeekBarChangeListener(this);
                break;
            }


            default: {
                cancelButton.setOnClickListener(this);
                seekBarLandscape.setOnSeekBarChangeListener(this);

                break;
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible puts the bar and zoomLevel back to EditState.angleStep, discarding the
        // previous drag position.
        if(isVisibleToUser)
        {
            resetProgress();
        }
    }




}

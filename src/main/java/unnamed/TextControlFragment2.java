/*
 * Fragment with a single slider that sets the shadow size of the selected text sticker in the
 * editor. Portrait uses a horizontal SeekBar; landscape uses a VerticalSeekBar and adds a cancel
 * button. The starting value comes from the "shadow" argument and is stored in the shared
 * EditState.offsetX. Each progress change writes the value back there, marks the editor as changed
 * and applies a black shadow of that size to the current TextSticker. Releasing the slider calls
 * notifyTextChanged. The slider and label are re-synced from EditState.offsetX whenever the page
 * becomes visible.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.logodesigner.iconmaker.R;
import com.ui.view.sticker.StickerView;

public class TextControlFragment2 extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {



    public SeekBar seekBar;

    public VerticalSeekBar verticalSeekBar;

    public TextView valueText;


    /**
     * Must be an EditorFragment because every use casts it. It is not assigned in this class, and
     * while it is null, moving the slider only updates the label.
     */
    public CropListener listener;

    public ImageView cancelButton;


    /**
     * Holds the last "shadow" argument; the value actually in use lives in EditState.offsetX.
     */
    public float shadowValue = 0;


    public TextControlFragment2() {

    }

    /**
     * Pushes EditState.offsetX into whichever slider this orientation uses and into the label,
     * truncated to int (12.7 shows as 12). The shared value can change while this page is hidden,
     * which is why it is re-read on visibility.
     */
    public void updateValueDisplay() {
        try {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (seekBar != null) {
                    seekBar.setProgress((int) (EditState.offsetX));
                }
            } else {
                if (verticalSeekBar != null) {
                    verticalSeekBar.setProgress((int) (EditState.offsetX));
                }
            }

            // If the view has been destroyed, valueText is null; the resulting
            // NullPointerException is caught and printed.
            this.valueText.setText(String.valueOf((int) EditState.offsetX));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {

            // getFloat returns 0 when the key is missing, so the slider then starts at 0.
            this.shadowValue = bundle.getFloat("shadow");

            EditState.offsetX = this.shadowValue;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        int layout = R.layout.text_control_fragment;

        View view = inflater.inflate(layout, container, false);

        try {



            valueText = (TextView) view.findViewById(R.id.txtValue);

            // Both layouts use the id sbControl but with different widget classes, so the cast has
            // to match the orientation.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                seekBar = (SeekBar) view.findViewById(R.id.sbControl);

                // The listener is not attached yet, so setting the starting progress here does not
                // trigger onProgressChanged.
                seekBar.setProgress((int) (EditState.offsetX));
            } else {

                cancelButton = (ImageView)view.findViewById(R.id.btnCancel);

                verticalSeekBar = (VerticalSeekBar) view.findViewById(R.id.sbControl);

                verticalSeekBar.setProgress((int) (EditState.offsetX));
            }

            this.valueText.setText(String.valueOf((int) EditState.offsetX));

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the same orientation test as onCreateView, so listeners go only to the views that
        // were found there.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            seekBar.setOnSeekBarChangeListener(this);
        } else {
            cancelButton.setOnClickListener(this);
            verticalSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    /**
     * Clears the listeners and view references so the destroyed hierarchy is not held by this
     * fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if (this.verticalSeekBar != null) {
            this.verticalSeekBar.setOnSeekBarChangeListener(null);
            verticalSeekBar = null;
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (this.valueText != null) {
            this.valueText = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            this.updateValueDisplay();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Pops the nearest back-stack entry if any; otherwise only the child count is read and
        // nothing happens.
        if (id == R.id.btnCancel) {
            try {
                FragmentManager fm = this.getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    /**
     * Also runs for programmatic setProgress calls from updateValueDisplay that change the value.
     * Such calls therefore re-apply the shadow and mark the editor changed too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        this.valueText.setText(String.valueOf(seekBar.getProgress()));
        if (this.listener != null) {
            float value = seekBar.getProgress();
            EditorFragment editor = (EditorFragment) this.listener;
            EditState.offsetX = value;
            editor.hasChanges = true;
            StickerView stickerView = editor.textStickerView;
            if (stickerView != null) {
                Sticker currentSticker = stickerView.getCurrentSticker();
                // Only a selected TextSticker gets the shadow; any other sticker type, or no
                // selection, is left unchanged.
                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) currentSticker;
                    // black shadow sized by the seek bar value
                    textSticker.setShadow(value, Color.BLACK);
                    // refresh is called before postInvalidate, so the redraw the view schedules
                    // picks up the new shadow.
                    textSticker.refresh();
                    editor.textStickerView.postInvalidate();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The editor is notified once, when the drag ends, rather than on every progress step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


        if (this.listener != null) {

            ((EditorFragment) this.listener).notifyTextChanged();
        }
    }
}

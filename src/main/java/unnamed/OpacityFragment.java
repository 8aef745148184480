/*
 * Lets the user set the opacity of the editor's selected sticker with a seek bar. In portrait
 * (orientation 1) the layout gives a plain SeekBar; otherwise it gives a VerticalSeekBar and a
 * cancel button. The current value lives in the static EditState.maxScale: onCreate seeds it from
 * the "opacity" argument, onCreateView and updateProgress copy it into the bar and label, and
 * dragging writes it back. While the user drags, the value is applied to the current
 * DrawableSticker; on release, one edit is reported to the EditorFragment. onViewCreated attaches
 * the listeners and onDestroyView removes them.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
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

public class OpacityFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public TextView valueText;
    /**
     * Holds the argument value, 100 when there are no arguments; the bar and label read
     * EditState.maxScale instead.
     */
    public int opacity = 100;
    /**
     * cancelButton and seekBar are found only in the non-portrait layout and stay null in
     * portrait.
     */
    public ImageView cancelButton;    public VerticalSeekBar seekBar;
    /**
     * Always cast to EditorFragment in the handlers, so any other CropListener implementation
     * throws ClassCastException.
     */
    public CropListener listener;
    /**
     * The portrait bar; it is null in the other orientation.
     */
    public SeekBar progressBar;    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The label follows the bar even when no listener is attached.
        this.valueText.setText(String.valueOf(seekBar.getProgress()));
        CropListener cropListener = this.listener;
        if (cropListener != null) {
            float progress = seekBar.getProgress();
            EditorFragment editorFragment = (EditorFragment) cropListener;
            // Storing the value here lets updateProgress and onCreateView restore it later.
            EditState.maxScale = progress;
            editorFragment.backgroundChanged = true;
            StickerView stickerView = editorFragment.stickerView;
            if (stickerView != null) {
                Sticker currentSticker = stickerView.getCurrentSticker();
                // Only drawable stickers take the value, but backgroundChanged is set above
                // whatever the selection is.
                if (currentSticker != null && currentSticker instanceof DrawableSticker) {
                    // The float is truncated back to int; progress 55 becomes setOpacity(55).
                    currentSticker.setOpacity((int) progress);
                    // postInvalidate schedules a redraw, so the new opacity shows on screen.
                    editorFragment.stickerView.postInvalidate();
                }
            }        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CropListener cropListener = this.listener;
        if (cropListener != null) {
            EditorFragment editorFragment = (EditorFragment) cropListener;
            editorFragment.backgroundChanged = true;
            StickerView stickerView = editorFragment.stickerView;
            if (stickerView != null) {
                Sticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker != null && currentSticker instanceof DrawableSticker) {
                    // Reports one edit per drag gesture, on release, rather than one for every
                    // progress step.
                    editorFragment.onStickerEdited(7, currentSticker);
                }
            }
        }
    }
    public void updateProgress() {        try {
            // Picks the same bar that onCreateView stored for this orientation; the other field
            // stays null.
            if (getResources().getConfiguration().orientation == 1) {
                SeekBar seekBar = this.progressBar;
                if (seekBar != null) {
                    seekBar.setProgress((int) EditState.maxScale);
                }            } else {
                VerticalSeekBar verticalSeekBar = this.seekBar;
                if (verticalSeekBar != null) {
                    verticalSeekBar.setProgress((int) EditState.maxScale);
                }
            }
            // After onDestroyView, valueText is null; the resulting exception is caught and
            // printed below.
            this.valueText.setText(String.valueOf((int) EditState.maxScale));
        } catch (Throwable th) {
            th.printStackTrace();        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancel) {
            try {
                FragmentManager fragmentManagerBase = getFragmentManager();
                // The parent manager's back stack is popped only when it has at least one entry;
                // otherwise the click closes nothing.
                if (fragmentManagerBase == null || fragmentManagerBase.getBackStackEntryCount() <= 0) {                    getChildFragmentManager().getBackStackEntryCount();
                } else {
                    fragmentManagerBase.popBackStackImmediate();
                }            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {        super.onCreate(bundle);
        Bundle arguments = getArguments();        if (arguments != null) {
            int i = arguments.getInt("opacity");
            // A missing "opacity" key makes getInt return 0, so both the field and maxScale become
            // 0.
            this.opacity = i;            EditState.maxScale = (float) i;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.sticker_control_fragment, viewGroup, false);        try {
            this.valueText = (TextView) inflate.findViewById(R.id.txtValue);
            // The view with id sbControl is cast to SeekBar in portrait and to VerticalSeekBar
            // otherwise, so each layout variant must hold the matching class.
            if (getResources().getConfiguration().orientation == 1) {
                SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.sbControl);
                this.progressBar = seekBar;
                seekBar.setProgress((int) EditState.maxScale);            } else {
                // onViewCreated relies on this lookup finding btnCancel, because it attaches the
                // click listener without a null check.
                this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);                VerticalSeekBar verticalSeekBar = (VerticalSeekBar) inflate.findViewById(R.id.sbControl);
                this.seekBar = verticalSeekBar;
                verticalSeekBar.setProgress((int) EditState.maxScale);
            }
            this.valueText.setText(String.valueOf((int) EditState.maxScale));
        } catch (Throwable th) {            th.printStackTrace();
        }
        // The view is returned even if setup threw, so the fields may be left partly unset.
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listener != null) {
            this.listener = null;        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();        SeekBar seekBar = this.progressBar;
        if (seekBar != null) {
            // Detaching the listener before dropping the field stops the view from calling back
            // into this fragment once its view is gone.
            seekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) null);
            this.progressBar = null;        }
        VerticalSeekBar verticalSeekBar = this.seekBar;
        if (verticalSeekBar != null) {
            verticalSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) null);
            this.seekBar = null;        }
        ImageView imageView = this.cancelButton;
        if (imageView != null) {
            imageView.setOnClickListener((View.OnClickListener) null);
            this.cancelButton = null;        }
        if (this.valueText != null) {
            this.valueText = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared here and in onDestroy, whichever comes first.
        if (this.listener != null) {            this.listener = null;        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Uses the same orientation test as onCreateView, so only the fields set there are used.
        if (getResources().getConfiguration().orientation == 1) {            this.progressBar.setOnSeekBarChangeListener(this);
        } else {
            this.cancelButton.setOnClickListener(this);            this.seekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Refreshes the bar and label from the shared maxScale each time the page becomes visible.
        if (z) {
            updateProgress();        }
    }
}

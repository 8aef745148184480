/*
 * Letter-spacing control for text stickers. It shows a horizontal seek bar in portrait, and a
 * vertical one plus a cancel button in landscape. The static EditState.offsetY holds the current
 * spacing and is shared with other code. onCreate seeds it from the fragment arguments, view setup
 * and syncSeekBars copy it into the bar and label, and each progress change writes it back and
 * applies it to the editor's selected text sticker. Views must be bound in onCreateView before
 * onViewCreated attaches listeners, and onDestroyView detaches and drops them.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;

import com.logodesigner.iconmaker.R;
import com.ui.view.sticker.StickerView;

public class TextControlFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
    public SeekBar portraitSeekBar;
    public com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar landscapeSeekBar;
    public float initialSpacing = 0;
    public OnCardEventListener listener;
    public TextView valueText;
    public ImageView cancelButton;

    /**
     * Pushes the stored spacing into whichever bar matches the current orientation, then into the
     * label. The null checks cover bars already released. Any exception, such as one from a
     * released label, is printed rather than thrown.
     */
    public void syncSeekBars()
    {
        try
        {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if (portraitSeekBar != null)
                {
                    portraitSeekBar.setProgress((int) EditState.offsetY);
                }
            }
            else
            {
                if (landscapeSeekBar != null)
                {
                    landscapeSeekBar.setProgress((int) EditState.offsetY);
                }
            }
            valueText.setText(String.valueOf((int) EditState.offsetY));

        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }

    }

    @Override
    public void onClick(View view)
    {

        int id = view.getId();

        // Only the landscape layout's cancel button is wired to this handler. It pops the parent
        // manager's back stack when that stack has entries.
        if (id == R.id.btnCancel)
        {
            try
            {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0)
                {
                    fragmentManager.popBackStackImmediate();
                }
                else
                {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            portraitSeekBar.setOnSeekBarChangeListener(this);
        }
        else
        {
            cancelButton.setOnClickListener(this);
            landscapeSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {

        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // A missing key reads as 0, so spacing starts at zero. Without arguments, the previous
            // shared value is kept.
            float f = arguments.getFloat("latter_spacing");
            this.initialSpacing = f;
            EditState.offsetY = f;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View inflate = inflater.inflate(R.layout.text_control_fragment, container, false);

        try
        {
            valueText = (TextView) inflate.findViewById(R.id.txtValue);
            // Both layouts use the same sbControl id but a different bar class per orientation, so
            // each cast must match the orientation the view was inflated in.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                portraitSeekBar = (SeekBar) inflate.findViewById(R.id.sbControl);
                portraitSeekBar.setProgress((int) EditState.offsetY);
            }
            else
            {

                cancelButton = inflate.findViewById(R.id.btnCancel);
                landscapeSeekBar = (com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar) inflate.findViewById(R.id.sbControl);
                landscapeSeekBar.setProgress((int) EditState.offsetY);
            }
            valueText.setText(String.valueOf((int) EditState.offsetY));
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
        return inflate;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (listener != null)
        {
            listener = null;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Listeners are cleared and fields nulled so no callback reaches a destroyed view. Later
        // calls such as syncSeekBars then see nulls.
        if (portraitSeekBar != null)
        {
            portraitSeekBar.setOnSeekBarChangeListener(null);
            portraitSeekBar = null;
        }
        if (landscapeSeekBar != null)
        {
            landscapeSeekBar.setOnSeekBarChangeListener(null);
            landscapeSeekBar = null;
        }
        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (valueText != null)
        {
            valueText = null;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if (listener != null)
        {
            listener = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b)
    {
        // The label shows the raw progress, e.g. progress 10 displays "10".
        valueText.setText(String.valueOf(seekBar.getProgress()));
        OnCardEventListener onCardEventListener = this.listener;
        if (onCardEventListener != null)
        {
            // The progress becomes the spacing. Paint letter spacing is 0.02 em per step, so
            // progress 10 gives 0.2 em, while the sticker keeps the raw value 10.
            float spacing = seekBar.getProgress();
            // The listener must be an EditorFragment, or this cast throws ClassCastException.
            EditorFragment editorFragment = (EditorFragment) onCardEventListener;
            EditState.offsetY = spacing;
            // The editor is flagged as changed before the sticker check, so the flag is set even
            // when no text sticker is selected.
            editorFragment.backgroundChanged = true;
            StickerView stickerView = editorFragment.textStickerView;
            if (stickerView != null)
            {
                Sticker currentSticker = stickerView.getCurrentSticker();
                // letter spacing on paint needs API 21
                if (currentSticker != null && currentSticker instanceof TextSticker && Build.VERSION.SDK_INT >= 21)
                {
                    TextSticker textSticker = (TextSticker) currentSticker;
                    textSticker.textPaint.setLetterSpacing(0.02F * spacing);
                    textSticker.letterSpacing = spacing;
                    // Resizing re-measures the text with the new spacing, and invalidate redraws
                    // the sticker view.
                    textSticker.resizeText();
                    editorFragment.textStickerView.invalidate();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        OnCardEventListener onCardEventListener = this.listener;
        // The editor is notified once, when dragging ends, rather than on every progress step.
        if (onCardEventListener != null)
        {
            ((EditorFragment) onCardEventListener).notifyTextChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean z)
    {
        super.setUserVisibleHint(z);
        // The bar is resynced each time the fragment becomes visible, picking up any change to the
        // shared spacing made while it was hidden.
        if (z)
        {
            syncSeekBars();
        }
    }
}

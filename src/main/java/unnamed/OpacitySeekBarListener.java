/*
 * Seek bar listener that passes every progress value to the opacity picker as its opacity. It does
 * this whether the change came from the user or from code.
 */
package unnamed;

import android.widget.SeekBar;

import com.azeesoft.lib.colorpicker.OpacityPicker;

public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final OpacityPicker picker;

    public OpacitySeekBarListener(OpacityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The fromUser flag is ignored, so programmatic progress changes also reach the picker.
        picker.setOp(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

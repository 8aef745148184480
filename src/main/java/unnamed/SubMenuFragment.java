/*
 * Inflates eraser_sub_menu and reports brush size changes to the listener given to newInstance.
 * For any mode other than 1 or 2, the view is hidden and no seek bar listener is attached.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

/**
 * The eraser tool's own settings under the tool bar: the brush size for the eraser (mode 1) and
 * restore (mode 2) tools; the other tools have none.
 */
public class SubMenuFragment extends Fragment {
    /**
     * Set only through newInstance and not stored in the arguments. A fragment recreated by the
     * system therefore has a null listener and mode 0, which hides the view.
     */
    public SubMenuListener listener;
    public int mode;
    public SeekBar sizeBar;

    public static SubMenuFragment newInstance(SubMenuListener listener, int mode) {
        SubMenuFragment fragment = new SubMenuFragment();
        fragment.listener = listener;
        fragment.mode = mode;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eraser_sub_menu, container, false);
        sizeBar = view.findViewById(R.id.sbBrushSize);
        if (mode != 1 && mode != 2) {
            view.setVisibility(View.GONE);
            return view;
        }
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // The reported size is the progress plus 5: progress 0 gives 5, and progress
                    // 20 gives 25. Every change is reported, whether it comes from the user or
                    // from code.
                    listener.onBrushSizeChanged(progress + 5);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }
}

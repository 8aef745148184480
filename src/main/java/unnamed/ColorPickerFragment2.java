/*
 * Shows a list of selectable colors with a color picker button and a cancel button. The list runs
 * horizontally in portrait and vertically in landscape. Color taps go through a
 * ColorSelectionListener that wraps this fragment, and the starting selection comes from
 * EditState.modeIndex. The listener field is expected to be an EditorFragment: the picker button
 * opens its picker dialog, and cancel resets its currentScreen before leaving the screen. View and
 * adapter references are dropped in onDestroyView and onDetach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

public class ColorPickerFragment2 extends BaseFragment2 implements View.OnClickListener {

    public RecyclerView fontList;
    public SelectableAdapter adapter;
    public Activity activity;
    public CropListener listener;

    public ImageView colorPickerButton ;
    public ImageView cancelButton ;

    /**
     * baseActivity comes from BaseFragment2 and must be set by its onAttach before it is copied
     * here for the adapter and layout manager.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnColorPicker:
                // The cast needs the listener to be an EditorFragment; any other CropListener
                // would throw ClassCastException here.
                if(listener != null){
                    ((EditorFragment)listener).showPickerDialog (0);
                }
                break;
            // Both cancel ids share one path: reset currentScreen to -1, then leave.
            case R.id.btnCancel:
            case R.id.btnLandCancel:
                if(listener != null){
                    ((EditorFragment)listener).currentScreen = -1;
                }
                // Pops the parent manager's back stack only when it has entries; otherwise nothing
                // is popped. Any Throwable from the pop is printed and ignored.
                try {
                    FragmentManager fm = getFragmentManager();
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStackImmediate();
                    } else {
                        this.getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.background_color_fragment_new, container, false /* attachToRoot */);
        cancelButton = view.findViewById(R.id.btnCancel);

        fontList = view.findViewById(R.id.listAllFont);
        colorPickerButton = view.findViewById(R.id.btnColorPicker);

        return view;
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton.setOnClickListener(this);
        colorPickerButton.setOnClickListener(this);
        // Selected items are drawn with the dark color and unselected ones with transparent, both
        // resolved against the activity.
        adapter = new SelectableAdapter(activity, new ColorSelectionListener(ColorPickerFragment2.this), ContextColors.getColor(activity, android.R.color.transparent), ContextColors.getColor(activity, R.color.color_dark));
        adapter.setSelectedItem(EditState.modeIndex);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        // Portrait lays the colors out as a horizontal strip; any other orientation stacks them
        // vertically.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        }

        this.fontList.setLayoutManager(mLayoutManager);
        this.fontList.setAdapter(this.adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.fontList != null) {
            this.fontList.setAdapter(null);
            this.fontList = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.fontList != null) {
            this.fontList.setAdapter(null);
            this.fontList = null;
        }

        if(colorPickerButton != null){
            colorPickerButton = null ;
        }
        if(cancelButton != null){
            cancelButton = null;
        }
        if(adapter != null){
            adapter = null;
        }
        if(listener != null){
            listener = null;
        }

    }
}

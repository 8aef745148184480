/*
 * Shows a horizontal list of colour swatches and a button that opens a colour picker dialog.
 * onAttach stores the host Activity, onCreateView finds the button and list, and onViewCreated
 * sets the click listener and builds a ShapeColorAdapter over the colors list with a transparent
 * and an accent colour, shown through a horizontal LinearLayoutManager. The adapter and the dialog
 * listener are each built around this fragment. Whenever the fragment becomes visible, the
 * adapter's selected position is recomputed and the list redrawn. onDestroy and onDetach drop the
 * adapter and detach it from the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ColorPickerFragment3 extends Fragment implements View.OnClickListener {

    /**
     * getName gives the fully qualified class name, package included.
     */
    public static final String TAG = ColorPickerFragment3.class.getName();
    public RecyclerView colorList;

    /**
     * Set in onAttach; used as the Context for the adapter, the colour lookups, the layout manager
     * and the dialog.
     */
    public Activity activity;

    public ShapeColorAdapter colorAdapter;

    /**
     * The shape screen a chosen colour goes to.
     */
    public ActivityHost host;

    public ImageView colorPickerButton;

    /**
     * Starts empty and is not filled here; it is the list handed to the adapter in onViewCreated.
     */
    public ArrayList<Integer> colors = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is attached to an Activity; any other Context type throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {

        // Only the picker button is handled; clicks from any other view do nothing.
        if (v.getId() == R.id.btnColorPicker) {
            try {
                // The dialog is built only when the helper accepts the stored activity; otherwise
                // the click is just logged.
                if (ActivityUtils.isValidActivity(activity)) {
                    ColorPickerDialog colorPickerDialog = ColorPickerDialog.newInstance(activity, ColorPickerDialog.DEFAULT_COLORS);
                    // The listener wraps this fragment and is set before the grid and buttons are
                    // set up and the dialog is shown.
                    colorPickerDialog.listener = new ColorDialogListener(this);
                    colorPickerDialog.setupColorGrid();
                    colorPickerDialog.setupButtons();
                    colorPickerDialog.show();
                } else {
                    Log.e(TAG, "activity getting null.");
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getString("color");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ob_cs_fragment_ob_cshape_color, container, false);
        colorPickerButton = view.findViewById(R.id.btnColorPicker);
        colorList = view.findViewById(R.id.listAllColor);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (colorAdapter != null) {
            colorAdapter = null;
        }
        if (colorList != null) {
            // Clearing the adapter lets the RecyclerView release its reference to it.
            colorList.setAdapter(null);
        }
        if (colorPickerButton != null) {
            colorPickerButton = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (colorAdapter != null) {
            colorAdapter = null;
        }
        if (colorList != null) {
            colorList.setAdapter(null);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Click listener for the color picker button
        colorPickerButton.setOnClickListener(this);

        Log.i(TAG, "populateColorAdapter: ");
        if (colors != null)
            colorAdapter = new ShapeColorAdapter(activity,
                    colors,
                    new ModelHolder(this),
                    ContextColors.getColor(activity, android.R.color.transparent),
                    ContextColors.getColor(activity, R.color.colorAccent));
        // indexOf(-1) gives the index of the first entry equal to -1, or -1 when none matches; an
        // empty list, for example, gives -1.
        colorAdapter.selectedPosition = colorAdapter.colors.indexOf(-1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        colorList.setLayoutManager(layoutManager);
        colorList.setAdapter(colorAdapter);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i(TAG, "VISIBLE");
            try {
                if (colorAdapter != null) {
                    colorAdapter.selectedPosition = colorAdapter.colors.indexOf(-1);
                    colorAdapter.notifyDataSetChanged();
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        } else {

            Log.i(TAG, "HIDE");

        }

    }

}

/*
 * Fragment showing a color list in a RecyclerView, with a color-picker button and, outside
 * portrait orientation, a cancel button. Views are looked up in onCreateView and wired in
 * onViewCreated. There the adapter is created in color mode, and the list scrolls horizontally in
 * portrait and vertically otherwise. A click either pops the back stack or asks the listener,
 * treated as an EditorFragment, to open the picker dialog. onDestroyView and onDetach drop the
 * adapter and view references.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentManager;

import com.logodesigner.iconmaker.R;

public class ColorPickerFragment extends BaseFragment2 implements View.OnClickListener {

    public CropListener listener;

    public Activity activity;
    public ImageView cancelButton;

    public SelectableAdapter adapter;

    public RecyclerView recyclerView;

    public ImageView colorPickerButton;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is taken from the inherited baseActivity field rather than from the context
        // argument.
        this.activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.background_color_fragment, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.listAllFont);
        colorPickerButton = (ImageView) root.findViewById(R.id.btnColorPicker);
        // The cancel button is looked up only when not in portrait. onViewCreated must repeat the
        // same check, or it would call setOnClickListener on a null field.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton = (ImageView) root.findViewById(R.id.btnCancel);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the RecyclerView drop its reference to it. The view field is
        // cleared only when an adapter was set, so onDetach repeats the check in case a view is
        // still held.
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (listener != null) {
            listener = null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton.setOnClickListener(this);
        }

        colorPickerButton.setOnClickListener(this);

        adapter = new SelectableAdapter(activity,
                new ViewPagerChangeListener(this),
                ContextColors.getColor(activity, android.R.color.transparent),
                ContextColors.getColor(activity, R.color.color_dark));

        adapter.setMode(SelectableAdapter.MODE_COLOR);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Portrait gives a horizontal strip; landscape and any other orientation give a vertical
        // column.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel pops the top entry of the fragment manager's back stack when it has entries;
        // otherwise nothing is popped. Any error is printed instead of thrown.
        if (id == R.id.btnCancel) {
            if (listener != null) {
                EditorFragment editor = (EditorFragment) listener;
            }

            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if (id == R.id.btnColorPicker) {
            // The listener must be an EditorFragment, or the cast throws; 0 is passed straight
            // through to showPickerDialog.
            if (listener != null) {
                ((EditorFragment) listener).showPickerDialog(0);
            }
        }

    }
}

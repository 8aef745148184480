/*
 * Fragment that shows a list of colours in a RecyclerView with a colour-picker button, plus a
 * cancel button in landscape. onCreateView finds the views. onViewCreated wires the clicks and
 * builds a SelectableAdapter whose highlighted item follows the shared static EditState.modeIndex,
 * and setUserVisibleHint re-syncs that highlight each time the page is shown. The picker button
 * forwards to the editor through listener, which is cast to EditorFragment, and cancel pops the
 * back stack. View references are released in onDestroyView, while activity and listener are
 * cleared in both onDestroy and onDetach.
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

public class BackgroundColorFragment extends BaseFragment2 implements View.OnClickListener {


    public RecyclerView recyclerView;


    public ImageView colorPickerButton;

    public ImageView cancelButton;

    /**
     * Must be an EditorFragment because onClick casts it. It is not assigned in this class, and
     * while it is null the picker button does nothing.
     */
    public CropListener listener;



    public SelectableAdapter adapter;

    /**
     * Copied from baseActivity in onAttach, and used as the Context for the adapter, the colour
     * lookups and the layout manager.
     */
    public Activity activity;

    public BackgroundColorFragment() {

    }

    /**
     * Pops the nearest back-stack entry when there is one. Otherwise it only reads the child
     * manager's count, so nothing visible happens. Errors are printed, not thrown.
     */
    public void goBack() {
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

    /**
     * EditState.modeIndex is shared static state, so the highlight can fall out of step while this
     * page is off screen. Before onViewCreated or after onDestroyView the adapter is null and this
     * does nothing.
     */
    public void refreshAdapter() {

        try {

            if (adapter != null) {
                adapter.setSelectedItem(EditState.modeIndex);
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getString("color");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        int layout = R.layout.background_color_fragment;

        View view = inflater.inflate(layout, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.listAllFont);

        colorPickerButton = (ImageView) view.findViewById(R.id.btnColorPicker);

        // The cancel button is looked up only outside portrait; in portrait cancelButton stays
        // null, and onViewCreated and onDestroyView depend on that.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }

        if (this.listener != null) {
            this.listener = null;
        }
    }

    /**
     * Unhooks the adapter and click listeners and drops the view references, so the destroyed
     * hierarchy is not kept alive by this fragment. The adapter is rebuilt in the next
     * onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (colorPickerButton != null) {
            colorPickerButton.setOnClickListener(null);
            colorPickerButton = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (adapter != null) {
            adapter = null;
        }

    }

    /**
     * Drops the host references; onDestroy clears the same two fields, so whichever runs first
     * leaves them null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }

        if (this.listener != null) {
            this.listener = null;
        }

    }

    /**
     * Pagers call this when the page becomes visible, which is the point where the shared
     * selection may have changed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            refreshAdapter();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the same orientation test as onCreateView, so cancelButton was found there and is
        // not null here.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton.setOnClickListener(this);
        }

        colorPickerButton.setOnClickListener(this);

        // The two colours passed are transparent and color_dark, resolved against activity, which
        // onAttach must already have set.
        adapter = new SelectableAdapter(this.activity, new ColorItemClickListener(this), ContextColors.getColor(this.activity, android.R.color.transparent), ContextColors.getColor(this.activity, R.color.color_dark));

        adapter.setSelectedItem(EditState.modeIndex);

        adapter.setSelectedItem(EditState.modeIndex);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        // Portrait lays the colours out as a horizontal strip, landscape as a vertical column.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCancel) {
            goBack();
        } else if (id == R.id.btnColorPicker) {
            if (this.listener != null) {
                ((EditorFragment) this.listener).showPickerDialog(2);
            }
        }
    }
}

/*
 * Shows one sample swatch in a card and highlights the card when the shared SelectionManager holds
 * selection type 1 at position 0. Tapping the sample switches the host shape screen to its trans
 * shape view, stores that same pair, and highlights the card. The highlight is recomputed when the
 * view is created and whenever the fragment becomes visible. The listener field must be set from
 * outside before taps do anything.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class TransColorFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = TransColorFragment.class.getName();
    public ImageView sampleView;
    public CardView colorCard;
    public Activity activity;
    public ActivityHost listener;

    /**
     * Accent color only for the exact pair onClick stores, type 1 with position 0; any other pair,
     * such as type 1 with position 3, gives a transparent card.
     */
    public void updateCardColor() {
        if (SelectionManager.getInstance().getSelectionType() == 1 &&
                SelectionManager.getInstance().getSelectedPosition() == 0) {
            Log.i(TAG, "onViewCreated: if");
            colorCard.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else {
            Log.i(TAG, "onViewCreated: else");
            colorCard.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity for color lookups, so attaching to a non-Activity
        // context throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(LayoutIds2.ob_cs_fragment_trans_color, container, false);
        colorCard = inflate.findViewById(ViewIds4.layColor);
        sampleView = inflate.findViewById(ViewIds4.sample1);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, setUserVisibleHint skips the refresh because colorCard is null, and onClick
        // does nothing because listener is null.
        if (listener != null) {
            listener = null;
        }
        if (sampleView != null) {
            sampleView = null;
        }
        if (colorCard != null) {
            colorCard = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateCardColor();
        sampleView.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while colorCard is still null, so the refresh
        // waits for the view.
        if (isVisibleToUser && colorCard != null) {
            updateCardColor();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is cast to the shape activity, so only that activity works as host.
        if (v.getId() == ViewIds4.sample1 && listener != null) {
            ObCShapeMainActivity activity2 = (ObCShapeMainActivity) listener;
            if (activity2 == null) {
                throw null;
            }
            SelectionManager.getInstance().setSelectionType(1);
            activity2.captureMode = 0;
            activity2.transShapeImageView.setVisibility(View.VISIBLE);
            activity2.maskFrameLayout.setVisibility(View.GONE);
            activity2.backImageView.setBackground(null);
            activity2.transShapeImageView.setColorFilter(-16777216);
            activity2.loadShapeDrawable();
            SelectionManager.getInstance().setSelectedPosition(0);
            colorCard.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        }
    }
}

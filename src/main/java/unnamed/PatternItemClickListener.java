/*
 * Handles a tap on a pattern cell in a RecyclerView. It clears the highlight of the previously
 * selected cell and records the new position. For the main activity it switches to pattern capture
 * and loads the pattern image through Glide into a BackgroundTileLoader. Finally it highlights the
 * tapped cell.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import com.bumptech.glide.Glide;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class PatternItemClickListener implements View.OnClickListener {
    public final PatternAdapter adapter;
    public final PatternAdapter.PatternViewHolder holder;

    public PatternItemClickListener(PatternAdapter adapter, PatternAdapter.PatternViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // The tapped cell's layout position is used as the new selection and as the index into the
        // pattern list.
        int position = this.adapter.recyclerView.getChildLayoutPosition(view);

        // This local holder is the previously selected cell; it is null when that cell is not
        // currently laid out, and then its highlight reset is skipped.
        PatternAdapter.PatternViewHolder holder = (PatternAdapter.PatternViewHolder) this.adapter.recyclerView.findViewHolderForAdapterPosition(this.adapter.selectedIndex);
        if (holder != null) {
            holder.colorLayout.setCardBackgroundColor(this.adapter.normalColor);
        }
        if (this.adapter.cardAdapterHelper != null) {
            SelectionManager.getInstance().setPatternPosition(position);
            PatternClickHandler clickHandler = this.adapter.cardAdapterHelper;
            String patternSrc = this.adapter.patterns.get(position).patternSrc;
            // cardAdapterHelper must be a ValueHolder2 and its fragment's presenter an
            // ObCShapeMainActivity. Other types throw ClassCastException outside the try.
            ValueHolder2 clickholder2 = (ValueHolder2) clickHandler;
            if (clickholder2.value.presenter != null) {
                Log.i(ImageBackFragment.TAG, "onPatternClick: patternSrc : " + patternSrc);
                ObCShapeMainActivity activity = (ObCShapeMainActivity) clickholder2.value.presenter;

                try {
                    // The activity state and view swap happen before the load starts; any
                    // exception from here to the load is printed and swallowed, so the selection
                    // below still moves.
                    SelectionManager.getInstance().setSelectionMode(4);
                    activity.captureMode = 1;
                    activity.transShapeImageView.setVisibility(View.GONE);
                    activity.maskFrameLayout.setVisibility(View.VISIBLE);
                    AppUtils.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    // Requesting through the activity ties the load to its lifecycle; the image is
                    // decoded as a Bitmap and handed to BackgroundTileLoader.
                    Glide.get(activity).getRequestManagerRetriever().get(activity).asBitmap().load(patternSrc).into(new BackgroundTileLoader(activity));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // The selection moves even when no helper or presenter is set, so the highlight always
        // follows the tap.
        this.adapter.selectedIndex = position;
        // Highlights the holder this listener was created for, not one looked up by the tapped
        // position.
        this.holder.colorLayout.setCardBackgroundColor(this.adapter.selectedColor);
    }


}

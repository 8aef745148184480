/*
 * RecyclerView adapter that shows patterns as image cards and highlights one. Each bind loads the
 * pattern image through the ImageLoader, cast to GlideImageLoader, with a PatternLoadCallback
 * given the holder, and attaches a PatternItemClickListener given the adapter and holder. Card
 * color comes from selectedIndex and SelectionManager; recycled views have their image request
 * cleared.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PatternAdapter extends RecyclerView.Adapter {
    
    public ImageLoader listener;
    
    public ArrayList<PatternData.Pattern> patterns = new ArrayList<>();
    
    public int normalColor;
    public int selectedColor;
    
    /**
     * -1 means this adapter has no card selected.
     */
    public int selectedIndex = -1;
    
    public RecyclerView recyclerView;
    public PatternClickHandler cardAdapterHelper;
    
    public PatternAdapter(Context context, ImageLoader listener, ArrayList<PatternData.Pattern> patternList, int mNormalColor, int mSelectedColor) {
        
        this.listener = listener;
        // The list reference is kept as passed, so changes the caller makes to it show after a
        // notify.
        this.patterns = patternList;
        this.normalColor = mNormalColor;
        this.selectedColor = mSelectedColor;
        
        Log.i("ib0", "ObCShapePatternAdapter: " + "Size of Pattern List : " + patternList.size());
    }
    
    @Override
    public int getItemCount() {
        return patterns.size();
    }
    
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatternViewHolder patternViewHolder = (PatternViewHolder) holder;
        try {
            patternViewHolder.bind(patterns.get(position));
            
            
            // The SelectionManager check below runs last and sets the color again, so a card ends
            // highlighted only when the manager is in mode 4 with this position as its index.
            if (selectedIndex == position) {
                patternViewHolder.colorLayout.setCardBackgroundColor(selectedColor);
            } else {
                
                patternViewHolder.colorLayout.setCardBackgroundColor(normalColor);
            }
            
            if (SelectionManager.getInstance().getMode() == 4 && SelectionManager.getInstance().getIndex() == position) {
                
                patternViewHolder.colorLayout.setCardBackgroundColor(selectedColor);
            } else {
                
                patternViewHolder.colorLayout.setCardBackgroundColor(normalColor);
            }
            
            // A new listener is set on every bind so it refers to this holder's current binding.
            patternViewHolder.itemView.setOnClickListener(new PatternItemClickListener(this, patternViewHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.ob_cs_pattern_item, parent, false);
        
        return new PatternViewHolder(view);
        
    }
    
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        PatternViewHolder holders = (PatternViewHolder) holder;
        // Clearing the request stops an image started for the old item from landing in the reused
        // view.
        super.onViewRecycled(holders);
        ((GlideImageLoader) listener).clearRequest(holders.imageView);
    }
    
    public class PatternViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView imageView;
        public ProgressBar progressBar;
        public CardView colorPickerView, colorLayout;
        
        public PatternData.Pattern pattern;
        
        public PatternViewHolder(View itemView) {
            super(itemView);
            
            imageView = itemView.findViewById(ViewIds4.sample1);
            progressBar = itemView.findViewById(ViewIds4.progressBar);
            colorPickerView = itemView.findViewById(ViewIds4.color_picker_view);
            colorLayout = itemView.findViewById(ViewIds4.layColor);
        }
        
        public void bind(PatternData.Pattern pattern) {
            
            this.pattern = pattern;
            
            // Nothing happens, not even hiding the progress bar, when thumbKey is null or empty;
            // the image itself comes from imageUrl, not thumbKey.
            if (this.pattern.thumbKey != null && !this.pattern.thumbKey.isEmpty()) {
                
                try {
                    final String imagePath = this.pattern.imageUrl;
                    // A null imageUrl throws here and is caught below; an empty one just hides the
                    // progress bar.
                    if (imageView != null && !imagePath.isEmpty()) {
                        progressBar.setVisibility(View.VISIBLE);
                        ((GlideImageLoader) listener).loadUrl(imageView, imagePath, new PatternLoadCallback(this));
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        
    }
}

/*
 * Adapter that reports zero items and does nothing when binding; onCreateViewHolder returns null,
 * so it builds no rows.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GenericRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
    
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    
    }
    
    @Override
    public int getItemCount() {
        return 0;
    }
}

package com.ui.template;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * The parts of a RecyclerView list of groups, each opening on a tap to show its child rows.
 */
public class ExpandableRecyclerView {

    /**
     * Told about the adapter's groups; it has no calls of its own yet.
     */
    public interface Listener {
    }

    /**
     * A group's row: its title.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public GroupViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    /**
     * Rows are the groups, each followed by its children while it is open. Subclasses give the
     * counts and bind the rows; a group's title is bound here as its position.
     */
    public abstract static class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_GROUP = 0, TYPE_CHILD = 1;

        public Listener listener;
        public final Set<Integer> expandedGroups = new HashSet<>();

        public abstract int getGroupItemCount();

        public abstract int getChildItemCount(int groupPosition);

        public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
            ((GroupViewHolder) holder).title.setText(String.valueOf(groupPosition));
        }

        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        }

        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        /**
         * {group, child} of a row; child is -1 for a group's own row.
         */
        public int[] positionOf(int adapterPosition) {
            int row = 0;
            for (int group = 0; group < getGroupItemCount(); group++) {
                if (row == adapterPosition) {
                    return new int[]{group, -1};
                }
                row++;
                if (expandedGroups.contains(group)) {
                    int children = getChildItemCount(group);
                    if (adapterPosition < row + children) {
                        return new int[]{group, adapterPosition - row};
                    }
                    row += children;
                }
            }
            throw new IndexOutOfBoundsException("row " + adapterPosition);
        }

        @Override
        public int getItemCount() {
            int count = getGroupItemCount();
            for (int group : expandedGroups) {
                count += getChildItemCount(group);
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return positionOf(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_GROUP) {
                TextView title = new TextView(parent.getContext());
                title.setPadding(32, 32, 32, 32);
                return new GroupViewHolder(title);
            }
            return onCreateChildViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            int[] at = positionOf(position);
            if (at[1] >= 0) {
                onBindChildViewHolder(holder, at[0], at[1]);
                return;
            }
            onBindGroupViewHolder(holder, at[0]);
            holder.itemView.setOnClickListener(v -> {
                int group = positionOf(holder.getAdapterPosition())[0];
                if (!expandedGroups.remove(group)) {
                    expandedGroups.add(group);
                }
                notifyDataSetChanged();
            });
        }
    }
}

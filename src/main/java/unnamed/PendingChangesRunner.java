/*
 * Starts the change animations for one batch of pending item changes. For each entry, the old item
 * view fades to transparent while sliding by the distance between its old and new coordinates, and
 * the new item view slides back to zero translation while fading in. Each animated holder is
 * recorded in the animator's changeAnimations, and the attached listeners handle the end of each
 * animation. The batch list is then emptied and dropped from the animator's changesLists.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PendingChangesRunner implements Runnable {
    public final ArrayList pendingChanges;
    public final ItemChangeAnimator itemAnimator;
    
    public PendingChangesRunner(ItemChangeAnimator itemAnimator, ArrayList pendingChanges) {
        this.itemAnimator = itemAnimator;
        this.pendingChanges = pendingChanges;
    }
    
    @Override
    public void run() {
        // The raw list is cast element by element, so every entry must be a ChangeInfo or the loop
        // throws ClassCastException.
        for (ItemChangeAnimator.ChangeInfo change : (ArrayList<ItemChangeAnimator.ChangeInfo>) pendingChanges) {
            RecyclerView.ViewHolder oldHolder = change.oldHolder;
            View oldView = oldHolder == null ? null : oldHolder.itemView;
            RecyclerView.ViewHolder newHolder = change.newHolder;
            View newView = newHolder == null ? null : newHolder.itemView;
            // Fade out and move the old view towards the new position
            if (oldView != null) {
                ViewPropertyAnimator oldViewAnimation = oldView.animate().setDuration(itemAnimator.changeDuration);
                itemAnimator.changeAnimations.add(change.oldHolder);
                // The old view moves by the difference of the coordinates. With fromX 0 and toX
                // 50, it slides 50 pixels right while fading.
                oldViewAnimation.translationX(change.toX - change.fromX);
                oldViewAnimation.translationY(change.toY - change.fromY);
                oldViewAnimation.alpha(0.0F)
                        .setListener(new ChangeOldViewListener(itemAnimator, change, oldViewAnimation, oldView)).start();
            }
            // Fade in and move the new view back to its place
            if (newView != null) {
                // The duration is set later in the chain, together with the target translation and
                // alpha.
                ViewPropertyAnimator newViewAnimation = newView.animate();
                itemAnimator.changeAnimations.add(change.newHolder);
                newViewAnimation.translationX(0.0F).translationY(0.0F).setDuration(itemAnimator.changeDuration).alpha(1.0F)
                        .setListener(new ChangeNewViewListener(itemAnimator, change, newViewAnimation, newView)).start();
            }
        }
        // Clearing the list before removing it means the same entries are not animated again if
        // the list is still referenced elsewhere.
        pendingChanges.clear();
        itemAnimator.changesLists.remove(pendingChanges);
    }
}

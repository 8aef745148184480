/*
 * Starts one queued batch of item move animations for an item animator. Each item view's
 * translation is animated back to zero on the axes that changed, and its holder is registered as a
 * running move. A listener then gets the deltas, view and animator. Finally the batch is emptied
 * and dropped from the animator's pending batches.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class ChangeAnimationRunner implements Runnable {
        public final ItemChangeAnimator animator;
        public final ArrayList pending;

        public ChangeAnimationRunner(ItemChangeAnimator animator, ArrayList pending) {
            this.animator = animator;
            this.pending = pending;
        }

    @Override
    public void run() {
        Iterator iterator = pending.iterator();

        while(iterator.hasNext()) {
            ItemChangeAnimator.MoveInfo moveInfo = (ItemChangeAnimator.MoveInfo)iterator.next();
            RecyclerView.ViewHolder holder = moveInfo.holder;
            View itemView = holder.itemView;
            int deltaX = moveInfo.toX - moveInfo.fromX;
            int deltaY = moveInfo.toY - moveInfo.fromY;
            // Only moved axes animate; e.g. from (10,5) to (40,5) gives deltaX 30 and deltaY 0, so
            // only X is animated.
            if (deltaX != 0) {
                itemView.animate().translationX(0.0F);
            }
            if (deltaY != 0) {
                itemView.animate().translationY(0.0F);
            }
            ViewPropertyAnimator animation = itemView.animate();
            this.animator.moveAnimations.add(holder);
            animation.setDuration(this.animator.moveDuration)
                    .setListener(new MoveAnimationListener(this.animator, holder, deltaX, itemView, deltaY, animation))
                    .start();
        }
        // Clearing before removal leaves no stale entries if the list is still referenced
        // elsewhere.
        pending.clear();
        this.animator.movesLists.remove(pending);
    }

}

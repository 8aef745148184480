/*
 * Prepares RecyclerView change animations. It works out start and end positions. For an item
 * replaced by a new holder, it resets both holders, keeps the old one where it was, places the new
 * one invisibly over the old spot, and queues a ChangeInfo on pendingChanges to run later. The
 * casts require every concrete subclass to be an ItemChangeAnimator.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public abstract class ItemChangeAnimator2 extends RecyclerView.ItemAnimator {
    public boolean animateChanges = true;

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        int toLeft, toTop;
        // A holder the RecyclerView ignores keeps its old position as its target, so it does not
        // move.
        if (shouldIgnore(newHolder)) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        ItemChangeAnimator itemChangeAnimator = (ItemChangeAnimator) this;
        // The same holder means the change happened in place, and animateChangeInPlace decides
        // whether to queue anything.
        if (oldHolder == newHolder) {
            // Item is its own replacement, animate in place
            return itemChangeAnimator.animateChangeInPlace(oldHolder, fromLeft, fromTop, toLeft, toTop);
        } else {
            float prevTranslationX = oldHolder.itemView.getTranslationX();
            float prevTranslationY = oldHolder.itemView.getTranslationY();
            float prevAlpha = oldHolder.itemView.getAlpha();
            // resetAnimation may clear translation and alpha, which is why they were read first.
            itemChangeAnimator.resetAnimation(oldHolder);
            // Restore the old holder's state after its animation was reset
            oldHolder.itemView.setTranslationX(prevTranslationX);
            oldHolder.itemView.setTranslationY(prevTranslationY);
            oldHolder.itemView.setAlpha(prevAlpha);
            itemChangeAnimator.resetAnimation(newHolder);
            // Offsets the new view so it is drawn where the old one was. Example: fromTop 100,
            // toTop 300 and prevTranslationY 20 give -(300-100-20) = -180, so the view laid out at
            // 300 appears at 120, which is the old view's 100 plus its 20.
            newHolder.itemView.setTranslationX(-(int) (toLeft - fromLeft - prevTranslationX));
            newHolder.itemView.setTranslationY(-(int) (toTop - fromTop - prevTranslationY));
            newHolder.itemView.setAlpha(0);
            itemChangeAnimator.pendingChanges.add(new ItemChangeAnimator.ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop));
            // true tells RecyclerView to call runPendingAnimations, which plays the queued change.
            return true;
        }
    }

    /**
     * Reads the hidden ViewHolder.shouldIgnore through reflection on every call; if the lookup or
     * the call fails, it reports false and the post-layout position is used.
     */
    private static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        try {
            Method method = RecyclerView.ViewHolder.class.getDeclaredMethod("shouldIgnore");
            method.setAccessible(true);
            return (Boolean) method.invoke(holder);
        } catch (Exception e) {
            return false;
        }
    }

    public abstract boolean animateChangeInPlace(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);
}

/*
 * Animates RecyclerView item changes and tracks each kind of change in three stages. Pending lists
 * hold holders queued by the animate calls, batch lists hold groups of queued work, and the
 * running lists hold holders whose view animations are in flight. endAnimation and endAnimations
 * jump views to their end state (alpha 1, zero translation), report each holder finished and drop
 * it from every stage. isRunning stays true while any of the eleven lists is non-empty.
 * animateChangeInPlace records a move by translating the view back to where it was drawn, and
 * resetAnimation ends any earlier animation on that holder first.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemChangeAnimator extends BaseItemAnimator {
    /**
     * Holders queued but not yet started; both end methods clear these before the batch lists.
     */
    public ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public ArrayList<ItemChangeAnimator.MoveInfo> pendingMoves = new ArrayList<>();
    public ArrayList<ItemChangeAnimator.ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Each inner list is one batch; a batch is dropped once emptied so isRunning can turn false.
     */
    public ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsLists = new ArrayList<>();
    public ArrayList<ArrayList<ItemChangeAnimator.MoveInfo>> movesLists = new ArrayList<>();
    public ArrayList<ArrayList<ItemChangeAnimator.ChangeInfo>> changesLists = new ArrayList<>();

    /**
     * Holders whose view animations are running; endAnimations cancels them, and endAnimation
     * removes a single holder.
     */
    public ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();
    /**
     * Shared by all instances and created lazily in resetAnimation as the default interpolator of
     * a fresh ValueAnimator.
     */
    public static TimeInterpolator interpolator;

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // Returning true for non-empty payloads lets RecyclerView reuse the same holder for the
        // change instead of animating between two holders.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // Cancelling first stops a running animation from overwriting the end values set below.
        view.animate().cancel();
        // Walking from the end keeps indexes valid while entries are removed.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            ItemChangeAnimator.MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == viewHolder) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchAnimationFinished(viewHolder);
                pendingMoves.remove(i);
            }
        }
        // Clears this holder from either side of each pending change; an entry is dropped only
        // once both sides are cleared.
        endChangeAnimation(pendingChanges, viewHolder);
        if (pendingRemovals.remove(viewHolder)) {
            view.setAlpha(1);
            dispatchAnimationFinished(viewHolder);
        }
        if (pendingAdditions.remove(viewHolder)) {
            view.setAlpha(1);
            dispatchAnimationFinished(viewHolder);
        }

        for (int i = changesLists.size() - 1; i >= 0; i--) {
            ArrayList<ItemChangeAnimator.ChangeInfo> changes = changesLists.get(i);
            endChangeAnimation(changes, viewHolder);
            if (changes.isEmpty()) {
                changesLists.remove(i);
            }
        }
        // Within each batch only the first match from the end is finished before the break; a
        // batch emptied this way is removed from movesLists.
        for (int i = movesLists.size() - 1; i >= 0; i--) {
            ArrayList<ItemChangeAnimator.MoveInfo> moves = movesLists.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                ItemChangeAnimator.MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == viewHolder) {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    dispatchAnimationFinished(viewHolder);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesLists.remove(i);
                    }
                    break;
                }
            }
        }
        for (int i = additionsLists.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionsLists.get(i);
            if (additions.remove(viewHolder)) {
                view.setAlpha(1);
                dispatchAnimationFinished(viewHolder);
                if (additions.isEmpty()) {
                    additionsLists.remove(i);
                }
            }
        }

        // animations should be ended by the cancel above.
        removeAnimations.remove(viewHolder);
        addAnimations.remove(viewHolder);
        changeAnimations.remove(viewHolder);
        moveAnimations.remove(viewHolder);

        // Reports the whole animator idle only when every list is now empty.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Pending moves are snapped to zero translation, pending removals are only reported
        // finished, and pending additions get alpha 1.
        int count = pendingMoves.size();
        for (int i = count - 1; i >= 0; i--) {
            ItemChangeAnimator.MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchAnimationFinished(item.holder);
            pendingMoves.remove(i);
        }
        count = pendingRemovals.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(i);
            dispatchAnimationFinished(item);
            pendingRemovals.remove(i);
        }
        count = pendingAdditions.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            View view = item.itemView;
            view.setAlpha(1);
            dispatchAnimationFinished(item);
            pendingAdditions.remove(i);
        }
        count = pendingChanges.size();
        for (int i = count - 1; i >= 0; i--) {
            ItemChangeAnimator.ChangeInfo changeInfo = pendingChanges.get(i);
            if (changeInfo.oldHolder != null) {
                endChangeAnimationIfNecessary(changeInfo, changeInfo.oldHolder);
            }
            if (changeInfo.newHolder != null) {
                endChangeAnimationIfNecessary(changeInfo, changeInfo.newHolder);
            }
        }
        // Cleared in one step because endChangeAnimationIfNecessary only nulls the holder fields
        // and leaves the entries in the list.
        pendingChanges.clear();
        // If only pending work existed, the method returns here without calling
        // dispatchAnimationsFinished.
        if (!isRunning()) {
            return;
        }

        int listCount = movesLists.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<ItemChangeAnimator.MoveInfo> moves = movesLists.get(i);
            count = moves.size();
            for (int j = count - 1; j >= 0; j--) {
                ItemChangeAnimator.MoveInfo moveInfo = moves.get(j);
                RecyclerView.ViewHolder item = moveInfo.holder;
                View view = item.itemView;
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchAnimationFinished(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    // Removed by object rather than index, since the batch being emptied is the
                    // one that gets dropped.
                    movesLists.remove(moves);
                }
            }
        }
        listCount = additionsLists.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionsLists.get(i);
            count = additions.size();
            for (int j = count - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                View view = item.itemView;
                view.setAlpha(1);
                dispatchAnimationFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    additionsLists.remove(additions);
                }
            }
        }
        listCount = changesLists.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<ItemChangeAnimator.ChangeInfo> changes = changesLists.get(i);
            count = changes.size();
            for (int j = count - 1; j >= 0; j--) {
                ItemChangeAnimator.ChangeInfo changeInfo = changes.get(j);
                if (changeInfo.oldHolder != null) {
                    endChangeAnimationIfNecessary(changeInfo, changeInfo.oldHolder);
                }
                if (changeInfo.newHolder != null) {
                    endChangeAnimationIfNecessary(changeInfo, changeInfo.newHolder);
                }
                if (changes.isEmpty()) {
                    changesLists.remove(changes);
                }
            }
        }
        // Cancels every running view animation, then reports the animator finished once.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return (!pendingAdditions.isEmpty()
                || !pendingChanges.isEmpty()
                || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty()
                || !moveAnimations.isEmpty()
                || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty()
                || !changeAnimations.isEmpty()
                || !movesLists.isEmpty()
                || !additionsLists.isEmpty()
                || !changesLists.isEmpty()
        );
    }

    @Override
    public boolean animateChangeInPlace(RecyclerView.ViewHolder holder, int oldLeft, int oldTop, int newLeft, int newTop) {
        // Translation is read before resetAnimation, which can zero it, so a move interrupted
        // mid-flight starts from where the view was actually drawn.
        int x = (int) holder.itemView.getTranslationX();
        int y = (int) holder.itemView.getTranslationY();
        resetAnimation(holder);
        // Example: oldLeft 100 with translationX 20 puts the view at 120; newLeft 150 gives deltaX
        // 30, so translationX becomes -30 and the view stays at 120 after layout.
        int deltaX = newLeft - (x + oldLeft);
        int deltaY = newTop - (y + oldTop);
        // With no movement the holder is reported finished at once, and false tells RecyclerView
        // that no pending animation was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            holder.itemView.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            holder.itemView.setTranslationY(-deltaY);
        }
        // The recorded start includes the old translation so the move continues from the drawn
        // position.
        pendingMoves.add(new ItemChangeAnimator.MoveInfo(holder, x + oldLeft, y + oldTop, newLeft, newTop));
        return true;
    }


    /**
     * One queued move of a holder from (fromX, fromY) to (toX, toY).
     */
    public static class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Pairs the outgoing and incoming holder of a change; each side is set to null when its
     * animation ends, and the change is done when both are null.
     */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        @Override
        public String toString() {
            return "ChangeInfo{"
                    + "oldHolder=" + this.oldHolder
                    + ", newHolder=" + this.newHolder
                    + ", fromX=" + this.fromX
                    + ", fromY=" + this.fromY
                    + ", toX=" + this.toX
                    + ", toY=" + this.toY
                    + '}';
        }
    }

    /**
     * Only cancels each view's animation and does not remove entries from the list.
     */
    public void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Ends this holder's side of every change in the list, removing a ChangeInfo only when both of
     * its holders are null.
     */
    public final void endChangeAnimation(List<ItemChangeAnimator.ChangeInfo> infoList, RecyclerView.ViewHolder item) {
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ItemChangeAnimator.ChangeInfo changeInfo = infoList.get(i);
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Returns false when the holder is on neither side; newHolder is checked first, so a holder on
     * both sides clears only newHolder in one call.
     */
    public final boolean endChangeAnimationIfNecessary(ItemChangeAnimator.ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
        } else {
            return false;
        }
        View view = item.itemView;
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        dispatchAnimationFinished(item);
        return true;
    }

    /**
     * endAnimation may report a previous queued animation of this holder finished before a new one
     * is recorded.
     */
    public final void resetAnimation(RecyclerView.ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(interpolator);
        endAnimation(holder);
    }
}

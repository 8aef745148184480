/*
 * Shows the popup as a dropdown under its anchor, but only while the anchor and its ancestors are
 * visible.
 */
package unnamed;

public class PopupShowTask implements Runnable {

    public final PopupHolder holder;

    public PopupShowTask(PopupHolder popupHolder) {
        holder = popupHolder;
    }

    @Override
    public void run() {
        if (holder.anchorView.isShown()) {
            holder.popupWindow.showAsDropDown(holder.anchorView);
        }
    }
}

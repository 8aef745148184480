/*
 * Handles selection events from the My designs list for a MyDesignFragment. A checked item becomes
 * the fragment's selected design and position, then the options bottom sheet opens. A click that
 * carries a JsonListObj selects it and asks the fragment to show an ad. The other click overloads
 * do nothing.
 */
package unnamed;

import android.view.View;

public class ItemSelectionListener implements OnItemSelectListener{

    public final MyDesignFragment owner;

    public ItemSelectionListener(MyDesignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChecked(int position, Boolean check) {
        try {
            // -1 means no item, so the selection is left as it was.
            if (position != -1) {

                if (owner.jsonListListObj != null && owner.jsonListListObj.size() > 0) {
                    // A position past the end of the list throws; the catch below prints it and
                    // the selection stays unchanged.
                    if (owner.jsonListListObj.get(position) != null) {
                        owner.selectedJsonListObj = owner.jsonListListObj.get(position);
                        owner.selectedPosition = position;
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The options sheet is outside the try, so it opens every time, even when the selection
        // was not updated.
        MyDesignFragment.showOptionsBottomSheet(owner);
    }

    @Override
    public void onItemClick(int position, String type) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemClick(int position, Object object) {
        try {
            if (object != null) {
                // Only JsonListObj payloads are acted on; any other object, or null, is ignored.
                if (object instanceof JsonListObj) {
                    object.toString();
                    owner.selectedJsonListObj = (JsonListObj) object;

                    // The selection is set before showAd, so whatever the ad flow does next can
                    // read the clicked design.
                    owner.showAd();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}

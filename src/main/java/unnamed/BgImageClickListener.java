package unnamed;

import android.view.View;

/**
 * Item callbacks of the collection's draft list: a tap opens the draft in the editor (through the
 * interstitial unless ad-free was bought); the item's delete removes it.
 */
public class BgImageClickListener implements OnItemSelectListener {
    public final MyCollectionFragment fragment;

    public BgImageClickListener(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(int position, Boolean check) {
        try {
            MyCollectionFragment.removeDraft(fragment, fragment.jsonListListObj.get(position), position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, Object object) {
        if (object instanceof JsonListObj) {
            fragment.selectedJsonListObj = (JsonListObj) object;
            fragment.showAd();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemClick(int position, String obj) {
    }
}

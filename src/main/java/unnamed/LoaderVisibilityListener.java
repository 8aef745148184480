/*
 * Shows or hides the owner's loaderView as the refresh callback asks, switching between VISIBLE
 * and GONE and calling setVisibility only when the state actually changes.
 */
package unnamed;

import android.view.View;

public class LoaderVisibilityListener implements RefreshListener {
    public final LoadMoreHandler owner;

    public LoaderVisibilityListener (LoadMoreHandler owner) {
        this.owner = owner;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            if (owner.loaderView.getVisibility() != View.VISIBLE) {
                owner.loaderView.setVisibility(View.VISIBLE);
            }
        } else {
            if (owner.loaderView.getVisibility() != View.GONE) {
                owner.loaderView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Passes ad lifecycle events to the owning BackgroundMainFragment. Closing an ad refreshes the
 * fragment's current page and opening one hides its default progress bar. Load success and failure
 * only reach the base listener.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdEventListener extends AdListener {

    public final BackgroundMainFragment owner;

    public AdEventListener(final BackgroundMainFragment backgroundFragment) {
        this.owner = backgroundFragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.refreshCurrentPage();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        owner.hideDefaultProgressBar();
    }
}

/*
 * Ad listener bound to a CollectionStickerFragment. Opening the ad hides the fragment's default
 * progress bar, and closing it passes the fragment's path1 to returnImagePath. Failed and
 * successful loads only run the AdListener defaults, so returnImagePath runs only after the ad
 * closes.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdListener3 extends AdListener {

    public final CollectionStickerFragment owner;

    public InterstitialAdListener3(CollectionStickerFragment collectionStickerFragment) {
        this.owner = collectionStickerFragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // path1 is read when the ad closes, not when the listener is built.
        this.owner.returnImagePath(this.owner.path1);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        this.owner.hideDefaultProgressBar();
    }
}

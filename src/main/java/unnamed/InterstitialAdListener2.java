/*
 * Logs each interstitial ad lifecycle callback under the activity's TAG. When the ad is closed, it
 * asks the activity to load the next interstitial and then to check permissions and save.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class InterstitialAdListener2 extends AdListener {

    /**
     * The activity whose TAG is used for logging and whose methods onAdClosed calls.
     */
    public final ObCShapeMainActivity activity;

    public InterstitialAdListener2(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.i(ObCShapeMainActivity.TAG, "mInterstitialAd - onAdLoaded()");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.i(ObCShapeMainActivity.TAG, "mInterstitialAd - onAdFailedToLoad()");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.i(ObCShapeMainActivity.TAG, "mInterstitialAd - onAdClosed()");
        // The next ad is requested before the save flow starts, so loading the new ad overlaps
        // with the save that follows the dismissed one.
        activity.loadInterstitialAd();
        activity.checkPermissionsAndSave();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.i(ObCShapeMainActivity.TAG, "mInterstitialAd - onAdLeftApplication()");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Log.i(ObCShapeMainActivity.TAG, "mInterstitialAd - onAdOpened()");
    }
}

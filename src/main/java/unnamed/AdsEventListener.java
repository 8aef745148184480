/*
 * Callback contract for ad lifecycle events (click, close, failure, impression, load, open), each
 * passing an AdsProgressState.
 */
package unnamed;

public interface AdsEventListener extends BaseAdsListener {
    void onAdClicked(AdsProgressState adsProgressState);

    void onAdClosed(AdsProgressState adsProgressState);

    void onAdFailed(AdsProgressState adsProgressState);

    void onAdImpression(AdsProgressState adsProgressState);

    void onAdLoaded(AdsProgressState adsProgressState);

    void onAdOpened(AdsProgressState adsProgressState);
}

/*
 * Handles an ad click by opening the ad's URL from the owner fragment's host activity, then
 * sending an analytics event for that ad id.
 */
package unnamed;

public class AdClickHandler implements AdEventCallback {

    public final AdsAppsFragment owner;
    public AdClickHandler(AdsAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick(AdvertiseInfo adData) {
        // Nothing happens unless the ad has an id and a URL at least two characters long.
        if (adData.getAdsId() != null) {
            if (adData.getUrl() != null) {
                if (adData.getUrl().length() > 1) {
                    AppUtils.openUrl(this.owner.hostActivity, adData.getUrl());
                    AdsManager.getInstance().sendAppInstallAnalytics(adData.getAdsId(), 7, true);
                }
            }
        }
    }
}

/*
 * Handles an ad click by opening the ad's URL in the host activity and then reporting the click to
 * the ads manager.
 */
package unnamed;

public class AdClickListener2 implements AdEventCallback {
    public final AdHost owner;

    public AdClickListener2(AdHost activity) {
        this.owner = activity;
    }

    @Override
    public void onAdClick(AdvertiseInfo ad) {
        String adsUrl = null;
        if (ad.getAdsId() != null) {
            adsUrl = ad.getUrl();
            // Ads without an id, and URLs shorter than two characters, are skipped, so neither the
            // URL is opened nor analytics sent.
            if (ad.getUrl() != null && ad.getUrl().length() > 1) {
                AppUtils.openUrl(owner.activity, adsUrl);
                AdsManager.getInstance().sendAppInstallAnalytics(ad.getAdsId(), 7, true);
            }
        }


    }


}

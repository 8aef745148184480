/*
 * Opens a tapped ad's URL from the host fragment's activity and reports install analytics for the
 * ad's id, but only when the id is set and the URL is longer than one character.
 */
package unnamed;

public class AdClickHandler2 implements AdEventCallback {
    public final GamesFragment host;

    public AdClickHandler2(GamesFragment host) {
        this.host = host;
    }

    @Override
    public void onAdClick(AdvertiseInfo ad) {
        if (ad.getAdsId() != null && ad.getUrl() != null && ad.getUrl().length() > 1) {
            AppUtils.openUrl(host.activity8, ad.getUrl());
            int appId = ad.getAdsId();
            AdsManager.getInstance().sendAppInstallAnalytics(appId, 7, true);
        }
    }
}

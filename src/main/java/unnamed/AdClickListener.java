/*
 * Opens an in-house ad's URL from the host activity when the ad's view is tapped and sends an
 * analytics event, but only if the ad has an id and a non-empty URL.
 */
package unnamed;

import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final AdvertiseInfo ad;
    public final InHouseAdAdapter host;

    public AdClickListener(InHouseAdAdapter host, AdvertiseInfo ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (ad.getAdsId() != null && ad.getUrl() != null && ad.getUrl().length() > 0) {
            AppUtils.openUrl(host.activity, ad.getUrl());
            AdsManager.getInstance().sendAppInstallAnalytics(ad.getAdsId(), 2, false);
        }
    }
}

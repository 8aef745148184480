package unnamed;

import android.view.View;

/**
 * A tap on a marketing card: opens the ad's store link and reports the install click, as the
 * More apps lists do.
 */
public class MarketingClickListener implements View.OnClickListener {

    public final MarketingCardAdapter adapter;
    public final int position;
    public final MarketingCardAdapter.MarketingViewHolder holder;

    public MarketingClickListener(MarketingCardAdapter adapter, int position, MarketingCardAdapter.MarketingViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AdvertiseInfo ad = adapter.items.get(position);
        if (ad.getAdsId() != null && ad.getUrl() != null && ad.getUrl().length() > 1) {
            AppUtils.openUrl(adapter.activity, ad.getUrl());
            AdsManager.getInstance().sendAppInstallAnalytics(ad.getAdsId(), 7, true);
        }
    }
}

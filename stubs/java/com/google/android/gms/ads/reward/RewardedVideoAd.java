// Stand-in for the Google Mobile Ads SDK (play-services-ads), not served here: the older rewarded
// video type. The app only declares fields of it and never loads one.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}

package unnamed;

/**
 * The common type of the ad listeners; AdsEventListener adds the lifecycle callbacks.
 */
public interface BaseAdsListener {
}

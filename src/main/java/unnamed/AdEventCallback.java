package unnamed;

/**
 * Told when an in-house ad in one of the More apps lists is tapped.
 */
public interface AdEventCallback {
    void onAdClick(AdvertiseInfo ad);
}

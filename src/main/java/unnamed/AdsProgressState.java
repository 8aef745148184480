package unnamed;

/**
 * The state of the ad an AdsEventListener callback is about.
 */
public interface AdsProgressState {
}

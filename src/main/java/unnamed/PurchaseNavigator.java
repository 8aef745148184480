package unnamed;

/**
 * The host of the shape crop (StickerCropFragment): opens the purchase screen for a locked shape
 * and keeps the session token the shape screens get from the server.
 */
public interface PurchaseNavigator {
    void openSignupScreen();

    void saveSessionToken(String sessionToken);
}

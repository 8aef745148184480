package unnamed;

/**
 * Build switches of the premium screen.
 */
public class AppConstants {
    /**
     * Shows the consume button for an owned in-app product, which gives the purchase back to the
     * store; a testing aid, off in the app.
     */
    public static final boolean IS_INAPP_PURCHASE_ENABLE = false;
}

// Stand-in for the Play Billing library's internal table of fixed results (an obfuscated class in the
// library; named as the app calls it). Codes: 0 OK, -1 service disconnected, -2 feature not supported,
// -3 service timeout, 3 billing unavailable, 5 developer error, 6 error.
package com.android.billingclient.api;

public final class ActionConstants {

    private ActionConstants() {
    }

    public static final BillingResult OK = result(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = result(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = result(-3, "Timeout communicating with service.");
    public static final BillingResult BILLING_UNAVAILABLE = result(3, "Billing service unavailable on device.");
    public static final BillingResult CLIENT_CONNECTING = result(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = result(5, "Invalid purchase token.");
    public static final BillingResult INVALID_SKU = result(5, "SKU can't be null.");
    public static final BillingResult INVALID_SKU_TYPE = result(5, "SKU type can't be empty.");
    public static final BillingResult CONSUME_NOT_SUPPORTED = result(-2, "Client does not support consuming.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = result(-2, "Client does not support subscriptions.");
    public static final BillingResult SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED = result(-2, "Client does not support subscriptions update.");
    public static final BillingResult PRICE_CHANGE_NOT_SUPPORTED = result(-2, "Client does not support price change confirmation.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = result(-2, "Client does not support extra params.");
    public static final BillingResult ERROR_RESULT = result(6, "An internal error occurred.");

    /**
     * Builds each fixed result by setting the Builder's fields directly, whereas the library's
     * public BillingResult.Builder takes them through setResponseCode and setDebugMessage.
     */
    private static BillingResult result(int code, String message) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.responseCode = code;
        builder.debugMessage = message;
        return builder.build();
    }
}

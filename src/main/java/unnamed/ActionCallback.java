package unnamed;

public class ActionCallback implements PriceChangeListener {
    public final ActionRequest action;
    public final PremiumPurchaseFragment service;

    public ActionCallback(PremiumPurchaseFragment fragment, ActionRequest request) {
        this.service = fragment;
        this.action = request;
    }

    @Override // unnamed.PriceChangeListener
    public void onResult(Result result) {
        ActionRequest localActionRequest = this.action;
        // Price details are saved only for a non-empty product id. Slots 1, 2 and 3 map to the
        // monthly, six-monthly and twelve-monthly preferences, and an id that matches none of them
        // is not saved.
        if (localActionRequest != null && localActionRequest.getProductId() != null && !this.action.getProductId().isEmpty()) {
            String str = this.action.getProductId();
            if (this.service.getProductId(1).equals(str)) {
                PreferencesManager.getInstance().setMonthlyPriceDetails(this.service.getGson().toJson(this.action));
            } else if (this.service.getProductId(2).equals(str)) {
                PreferencesManager.getInstance().setSixMonthlyPriceDetails(this.service.getGson().toJson(this.action));
            } else if (this.service.getProductId(3).equals(str)) {
                PreferencesManager.getInstance().setTwelveMonthlyPriceDetails(this.service.getGson().toJson(this.action));
            }
        }
        // Cleared for every result before the response code is checked, including when nothing was
        // saved.
        this.service.isProcessRunning = false;
        int i = result.responseCode;
        if (i == 0) {
			PremiumPurchaseFragment.access$400();
        } else if (i == 1) {
			PremiumPurchaseFragment.access$400();
        } else {
			PremiumPurchaseFragment.access$400();
			PremiumPurchaseFragment.access$400();
        }
    }
}

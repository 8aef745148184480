package unnamed;

import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles the SKU details result. For the ad-free SKU it stores the price and the JSON details in
 * preferences, then may query subscriptions.
 */
public class PurchaseListener implements SkuDetailsListener {
    public final NEWBusinessCardMainActivity activity;
    public final ArrayList purchaseSkus;
    
    public PurchaseListener(NEWBusinessCardMainActivity activity, ArrayList purchaseSkus) {
        this.activity = activity;
        this.purchaseSkus = purchaseSkus;
    }
    
    @Override
    public void onSkuDetailsResponse(ActionKey skuDetailsResponseStatus, List<ActionRequest> skuDetailsList) {
        
        ActionRequest skuDetails;
        
        String purchaseItemId;
        String priceText;
        
        int responseCode = skuDetailsResponseStatus.responseCode;
        
        try {
            // Response code 0 is handled as success; any other code shows the message the payment
            // helper maps it to.
            if (responseCode == 0) {
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    for (Iterator<ActionRequest> iterator = skuDetailsList.iterator(); iterator.hasNext(); ) {
                        skuDetails = iterator.next();
                        // Null entries in the list are skipped.
                        if (skuDetails != null) {
                            String detailsText = "skuDetails : " + skuDetails;
                            purchaseItemId = skuDetails.getSku();
                            priceText = skuDetails.getPrice();
                            skuDetails.getTitle();
                            skuDetails.getDescription();
                            // Only the entry whose SKU equals adFreePurchaseId is saved; other
                            // SKUs are ignored.
                            if (activity.adFreePurchaseId.equals(purchaseItemId)) {
                                PreferencesManager pricePreferences = PreferencesManager.getInstance();
                                pricePreferences.editor.putString("purchase_price", priceText);
                                // commit writes synchronously, so the price is stored before the
                                // details are written.
                                pricePreferences.editor.commit();
                                
                                PreferencesManager detailsPreferences = PreferencesManager.getInstance();
                                String purchaseDetails = activity.getGson().toJson(skuDetails);
                                detailsPreferences.editor.putString("remove_ads_purchase_details", purchaseDetails);
                                detailsPreferences.editor.commit();
                            }
                        }
                    }
                }
            } else {
                String errorMessage = activity.paymentHelper.getErrorMessage(responseCode);
                NEWBusinessCardMainActivity.showSnackbar(activity, errorMessage);
            }
            
            // Runs after both branches, so the subscription query happens even when the SKU query
            // failed.
            if (activity.isDefaultPurchaseType()) {
                if (purchaseSkus != null && purchaseSkus.size() > 0) {
                    activity.paymentHelper.querySubscriptions("subs", purchaseSkus, new SubscriptionListener(activity));
                }
            }
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the reply to an in-app product query from the Play Billing library. On a success code it
 * looks for the product whose id equals the activity's ad-free purchase id and saves its price and
 * its Gson JSON form in preferences; on any other code it shows the library's message in a
 * snackbar. In both cases it then, for the default purchase type, queries the given subscription
 * ids with SubsSkuDetailsListener, so the two queries run one after the other.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InAppSkuDetailsListener implements SkuDetailsResponseListener {
    public final NEWBusinessCardMainActivity activity;
    public final ArrayList purchaseSkus;
    
    public InAppSkuDetailsListener(NEWBusinessCardMainActivity activity, ArrayList purchaseSkus) {
        this.activity = activity;
        this.purchaseSkus = purchaseSkus;
    }
    
    @Override
    public void onSkuDetailsResponse(BillingResult skuDetailsResponseStatus, List<SkuDetails> skuDetailsList) {
        
        SkuDetails skuDetails;
        
        String purchaseItemId;
        String priceText;
        
        int responseCode = skuDetailsResponseStatus.responseCode;
        
        try {
            // 0 is the billing library's OK response code.
            if (responseCode == 0) {
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    for (Iterator<SkuDetails> iterator = skuDetailsList.iterator(); iterator.hasNext(); ) {
                        skuDetails = iterator.next();
                        if (skuDetails != null) {
                            String detailsText = "skuDetails : " + skuDetails;
                            purchaseItemId = skuDetails.getSku();
                            priceText = skuDetails.getPrice();
                            skuDetails.getTitle();
                            skuDetails.getDescription();
                            // Only the ad-free product is stored; the other returned products are
                            // read and dropped.
                            if (activity.adFreePurchaseId.equals(purchaseItemId)) {
                                PreferencesManager pricePreferences = PreferencesManager.getInstance();
                                pricePreferences.editor.putString("purchase_price", priceText);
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
                String errorMessage = activity.paymentHelper.getResponseMessage(responseCode);
                NEWBusinessCardMainActivity.showSnackbar(activity, errorMessage);
            }
            
            // Runs after both branches, so a failed in-app query still starts the subscription
            // query.
            if (activity.isDefaultPurchaseType()) {
                if (purchaseSkus != null && purchaseSkus.size() > 0) {
                    activity.paymentHelper.querySkuDetailsAsync("subs", purchaseSkus, new SubsSkuDetailsListener(activity));
                }
            }
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

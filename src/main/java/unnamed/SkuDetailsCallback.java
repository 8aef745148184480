/*
 * Forwards a details query result to the runnable's listener, always paired with the wrapper's
 * purchases list.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class SkuDetailsCallback implements SkuDetailsResponseListener {

   public final SkuDetailsRunnable runnable;

   public SkuDetailsCallback(SkuDetailsRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> purchases) {
      // Only a non-empty response replaces the stored details; a null or empty one leaves the
      // previous list, which the listener then receives.
      if (purchases != null && purchases.size() > 0) {
         if (this.runnable.wrapper.purchases != null) {
            this.runnable.wrapper.purchases.clear();
            this.runnable.wrapper.purchases.addAll(purchases);
         }
      }
      runnable.listener.onSkuDetailsResponse(result, this.runnable.wrapper.purchases);
   }
}

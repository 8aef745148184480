package unnamed;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Consumes one purchase through the wrapper; run at once when connected, or queued behind the
 * connection with executeServiceRequest.
 */
public class ConsumeTask implements Runnable {
    public final BillingClientWrapper wrapper;
    public final ConsumeParams consumeParams;
    public final ConsumeResponseListener listener;

    public ConsumeTask(BillingClientWrapper wrapper, ConsumeParams consumeParams, ConsumeResponseListener listener) {
        this.wrapper = wrapper;
        this.consumeParams = consumeParams;
        this.listener = listener;
    }

    @Override
    public void run() {
        wrapper.consumeAsync(consumeParams, listener);
    }
}

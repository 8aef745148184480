/*
 * Runnable that reports a failed purchase acknowledgement. run() passes a message with the
 * exception text to zzb.zzb under the "BillingClient" tag, then gives ActionConstants.ERROR_RESULT
 * to the listener held by the ConsumeTask.
 */
package unnamed;

import com.android.billingclient.api.ActionConstants;

import com.google.android.gms.internal.play_billing.zzb;

public final class AcknowledgePurchaseFailure
    implements Runnable
{

    public AcknowledgePurchaseFailure(ConsumeTask consumeTask, Exception exception)
    {
        this.listenerHolder = consumeTask;
        this.exception = exception;
    }

    @Override
    public final void run()
    {
        // The fixed prefix is exactly 32 characters, so the builder is sized to hold the whole
        // message; String.valueOf turns a null exception into "null" instead of failing.
        int capacity = String.valueOf(exception).length() + 32;

        zzb.zzb("BillingClient", (new StringBuilder(capacity))
                .append("Error acknowledge purchase; ex: ").append(String.valueOf(exception)).toString());
        listenerHolder.listener.onAcknowledgePurchaseResponse(ActionConstants.ERROR_RESULT);
    }
    public final ConsumeTask listenerHolder;
    public final Exception exception;
}

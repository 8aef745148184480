/*
 * Runnable that hands a result code and message to a ConsumeTask's listener as a built
 * RevenueException.
 */
package unnamed;

/**
 *  提交结果的Runnable
 */
public final class DeliverResultRunnable implements Runnable {

    public final ConsumeTask dispatcher;

    public final int code;

    public final String message;

    public DeliverResultRunnable(
            ConsumeTask serviceDispatcher, int code, String message) {

        this.dispatcher = serviceDispatcher;

        this.code = code;

        this.message = message;
    }

    @Override
    public final void run() {
        // 回调结果
        RevenueException.BillingResultBuilder builder = RevenueException.newBuilder();
        builder.code = code;
        builder.msg = message;
        // Runs on whatever thread executes this runnable; the listener is read from the dispatcher
        // at run time.
        dispatcher.listener.onResult(builder.build());
    }

}

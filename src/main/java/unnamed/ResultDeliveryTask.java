/*
 * Runnable that passes its Result to the holder's callback, reading and calling it under
 * holder.lock; with no callback set, the result is dropped.
 */
package unnamed;

public final class ResultDeliveryTask implements Runnable {
    public final Result result;
    public final ResultHolder holder;

    public ResultDeliveryTask(ResultHolder resultHolder, Result r) {
        this.holder = resultHolder;
        this.result = r;
    }

    @Override
    public final void run() {
        synchronized (this.holder.lock) {
            if (this.holder.callback != null) {
                this.holder.callback.onResult(this.result);
            }
        }
    }
}

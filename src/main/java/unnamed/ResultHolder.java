package unnamed;

/**
 * Where a ResultDeliveryTask hands its result: the callback, read and called under lock.
 */
public class ResultHolder {
    public final Object lock = new Object();
    public SerialBackgroundExecutor.ResultCallback<Result> callback;
}

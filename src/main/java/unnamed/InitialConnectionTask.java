package unnamed;

/**
 * The wrapper's first successful connection: tells its listener that the service is connected.
 */
public class InitialConnectionTask implements Runnable {

    public final BillingClientWrapper wrapper;

    public InitialConnectionTask(BillingClientWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onServiceConnected();
        }
    }
}

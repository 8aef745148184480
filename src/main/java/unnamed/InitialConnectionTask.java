package unnamed;

/**
 * The wrapper's first successful connection: tells its listener that the service is connected, then
 * reads the purchases owned, so a screen learns its purchase state (and a restore started before the
 * connection gets its answer) without another call.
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
        new QueryPurchasesTask(wrapper).run();
    }
}

package unnamed;

/**
 * Runs after the reconnect that a disconnected purchases query started: clears the pending flag and
 * queries the purchases again.
 */
public class ReconnectTask implements Runnable {

    public final BillingClientWrapper owner;

    public ReconnectTask(BillingClientWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setupPending = false;
        new QueryPurchasesTask(owner).run();
    }
}

package unnamed;

/**
 * The retry row of a template page: asks the page again that failed to load.
 */
public class RefreshPageRunnable implements Runnable {
    public final LoaderVisibilityListener listener;
    public final int page;

    public RefreshPageRunnable(LoaderVisibilityListener listener, int page) {
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void run() {
        listener.owner.retryPage(page);
    }
}

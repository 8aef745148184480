package unnamed;

/**
 * Invokes the owner's listener, if one is set, then calls {@link DownloadTask2#clearReferences}.
 */
public class DeferredTask implements Runnable {
    public final DownloadTask2 owner;

    public DeferredTask(DownloadTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The listener is optional; references are cleared whether or not it was set.
        if (owner.resultListener != null) {
            owner.resultListener.onSuccess();
        }

        DownloadTask2.clearReferences(owner);
    }
}

package unnamed;

public class ReferenceCleaner implements Runnable {
    public final ReferenceQueueHolder references;

    public ReferenceCleaner(ReferenceQueueHolder referenceQueueHolder) {
        references = referenceQueueHolder;
    }

    @Override
    public void run() {
        ReferenceQueueHolder cacheImpl = references;
        if (cacheImpl == null) {
            throw null;
        }
        // Runs until interrupted; remove() blocks until a collected entry is enqueued, and each one goes to
        // cleanupReference.
        while (true) {
            try {
                ReferenceQueueHolder.WeakEntry weakReference = (ReferenceQueueHolder.WeakEntry) cacheImpl.referenceQueue.remove();
                cacheImpl.cleanupReference(weakReference);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}

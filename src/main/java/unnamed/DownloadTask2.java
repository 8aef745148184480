package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class DownloadTask2 {
    public DownloadListener finishListener;
    public ResultListener resultListener;
    public DownloadCallbacks startListener;
    public Pausable cancelListener;
    public DownloadStatus state;
    public long downloadedBytes;
    public long totalBytes;
    public int sequence;
    public String tag;
    public String directory;
    public String fileName;
    public String suffix;
    public int connectTimeout;
    public int readTimeout;
    public HashMap<String, List<String>> headers;
    public int cacheKey;
    public DownloadConfig config;

    /**
     * headers and tag start null. Both timeouts are copied here, so a later change on the shared
     * factory does not affect this task.
     */
    public DownloadTask2(FontDownloadTarget target) {
        this.directory = target.directory;
        this.fileName = target.fileName;
        this.suffix = target.suffix;
        this.headers = null;
        this.config = target.config;
        // Unset timeouts fall back to 20000 on the shared factory
        ConnectionFactory connectFactory = ConnectionFactory.instance;
        if (connectFactory.connectTimeout == 0) {
            synchronized (ConnectionFactory.class) {
                if (connectFactory.connectTimeout == 0) {
                    connectFactory.connectTimeout = 20000;
                }
            }
        }
        this.connectTimeout = connectFactory.connectTimeout;
        ConnectionFactory readFactory = ConnectionFactory.instance;
        if (readFactory.readTimeout == 0) {
            synchronized (ConnectionFactory.class) {
                if (readFactory.readTimeout == 0) {
                    readFactory.readTimeout = 20000;
                }
            }
        }
        this.readTimeout = readFactory.readTimeout;
        this.tag = null;
    }

    /**
     * Registers the task under a key derived from the MD5 of its path and submits it for download.
     *
     * @return the key the task is registered under
     */
    public int enqueue(ResultListener resultListener) {

        this.resultListener = resultListener;

        // Same directory, name and suffix always give the same key. Enqueueing a second task for
        // that path replaces the first in the registry.
        String input = this.directory + File.separator + this.fileName + File.separator + this.suffix;
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e1) {
            throw new RuntimeException("NoSuchAlgorithmException", e1);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        // Create Hex String
        StringBuilder hexString = new StringBuilder(2 * digest.length);
        for (byte aDigest : digest) {
            int b = aDigest & 0xFF;
            // This pads to two digits per byte, e.g. 0x0A becomes "0a", not "a". The result is
            // always 32 characters.
            if (b < 0x10) hexString.append('0');
            hexString.append(Integer.toHexString(b));
        }

        String uidString = hexString.toString();
        // The 128-bit digest is reduced to an int, so distinct paths can share a key.
        this.cacheKey = uidString.hashCode();
        CallbackRegistry registry = CallbackRegistry.getInstance();
        // Registered before submit, so the task is findable by key once it starts running.
        registry.callbacks.put(this.cacheKey, this);

        this.state = DownloadStatus.QUEUED;
        this.sequence = registry.nextId.incrementAndGet();
        ((TaskExecutors) DownloadManager.getInstance().executors).downloadExecutor.submit(new DownloadTask(this));
        return this.cacheKey;
    }

    /**
     * Notify the {@link ResultListener} with the cause of the error, unless the task was cancelled.
     *
     * @param cause Cause of the error.
     */
    public void deliverError(final DownloadFailure cause) {
        // A cancelled task gets no failure callback and is not removed from the registry here.
        if (state == DownloadStatus.CANCELLED) return;
        this.state = DownloadStatus.FAILED;
        final DownloadTask2 finalTask = this;
        Executor executor = ((TaskExecutors) DownloadManager.getInstance().executors).callbackExecutor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is read on the callback executor, when the runnable runs. It is
                // cleared only after the callback has run.
                ResultListener listener = finalTask.resultListener;
                if (listener != null) listener.onFailure(cause);
                clearReferences(finalTask);
            }
        });
    }

    /**
     * Clears the listeners of a finished task and removes it from the registry.
     *
     * @param task Clear all the listener of this task.
     */
    public static void clearReferences(DownloadTask2 task) {
        task.finishListener = null;
        task.resultListener = null;
        task.startListener = null;
        task.cancelListener = null;
        // Boxed to match the map's Integer keys. This removes whatever task currently sits under
        // cacheKey.
        CallbackRegistry.getInstance().callbacks.remove(Integer.valueOf(task.cacheKey));
    }


    /**
     * @see DownloadCallbacks#onStart()
     */
    public void notifyStart() {
        final DownloadTask2 task = this;
        // Cancellation is checked only when posting. The listener is read later, so it may be null
        // by then.
        if (state == DownloadStatus.CANCELLED) return;
        ((TaskExecutors) DownloadManager.getInstance().executors).callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadCallbacks listener = task.startListener;
                if (listener != null) {
                    listener.onStartOrResume();
                }
            }
        });
    }

}

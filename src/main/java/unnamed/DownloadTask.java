/*
 * Runs the transfer for a single request and reports back through it: request.notifyStart first,
 * then one progress post per buffer read, then either a DeferredTask on success or
 * request.deliverError with the server or network flag set. The request's downloadedBytes and
 * totalBytes are updated in place as bytes arrive, so the progress posts read them from the
 * request.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Runs one DownloadTask2 on the download pool: opens its URL (directory), writes the body to
 * fileName/suffix through a ".temp" file that is renamed only when the whole body has arrived,
 * and tells the task's listeners on the main thread.
 */
public class DownloadTask implements Runnable {
    public final DownloadTask2 request;

    public DownloadTask(DownloadTask2 request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.notifyStart();
        File file = new File(request.fileName, request.suffix);
        File tempFile = new File(request.fileName, request.suffix + ".temp");
        // Each run works on a clone of the factory's shared httpConnection, not on the shared
        // object itself.
        Connection connection = (Connection) ConnectionFactory.instance.httpConnection.clone();
        try {
            connection.connect(request);
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, such as 404 or 500, is reported as a server error and
            // returns before any temp file is created.
            if (code < 200 || code >= 300) {
                DownloadFailure failure = new DownloadFailure();
                failure.isServerError = true;
                request.deliverError(failure);
                return;
            }
            URLConnection urlConnection = ((HttpConnection) connection).connection;
            // The content length is added to bytes already counted: with 300 already downloaded
            // and a length of 700, the total is 1000.
            request.totalBytes = request.downloadedBytes + urlConnection.getContentLengthLong();
            File parent = tempFile.getParentFile();
            if (parent != null) parent.mkdirs();
            InputStream in = urlConnection.getInputStream();
            OutputStream out;
            try {
                out = new FileOutputStream(tempFile);
            } catch (IOException e) {
                // The input stream is closed here because the finally below only guards the copy
                // loop, which is never reached when the temp file can't be opened.
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    request.downloadedBytes += read;
                    sendProgress(new DownloadProgress2(request.downloadedBytes, request.totalBytes));
                }
            } finally {
                out.close();
                in.close();
            }
            // A failed rename goes to the catch, which deletes the temp file and reports a network
            // error, so the final file never holds a partial body.
            if (!tempFile.renameTo(file)) {
                throw new IOException("Cannot move " + tempFile + " to " + file);
            }
            // Success is posted through the same callback executor as the progress updates,
            // wrapped in a DeferredTask.
            DownloadManager.getInstance().executors.callbackExecutor.execute(new DeferredTask(request));
        } catch (Exception e) {
            tempFile.delete();
            DownloadFailure failure = new DownloadFailure();
            failure.isNetworkError = true;
            request.deliverError(failure);
        }
    }

    public void sendProgress(final DownloadProgress2 progress) {
        DownloadManager.getInstance().executors.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, not when the progress was sent.
                DownloadListener listener = request.finishListener;
                if (listener != null) listener.onProgress(progress);
            }
        });
    }
}

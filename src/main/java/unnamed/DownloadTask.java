package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Runs one DownloadTask2 on the download pool: opens a clone of the shared connection, writes the
 * body to the task's folder (fileName) under its file name (suffix), reporting start and progress,
 * then success (DeferredTask) or the failure (deliverError) on the callback executor. An error
 * status from the server is a server error; an exception while connecting or reading is a network
 * error.
 */
public class DownloadTask implements Runnable {

    public final DownloadTask2 request;

    public DownloadTask(DownloadTask2 request) {
        this.request = request;
    }

    @Override
    public void run() {
        Executor callbackExecutor = DownloadManager.getInstance().executors.callbackExecutor;
        request.notifyStart();
        HttpConnection connection = (HttpConnection) ConnectionFactory.instance.httpConnection.clone();
        DownloadFailure failure = new DownloadFailure();
        try {
            connection.connect(request);
            int code = connection.getResponseCode();
            if (code >= 400) {
                failure.isServerError = true;
                request.deliverError(failure);
                return;
            }
            request.totalBytes = connection.connection.getContentLengthLong();
            File folder = new File(request.fileName);
            folder.mkdirs();
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(folder, request.suffix))) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    request.downloadedBytes += read;
                    final DownloadProgress2 progress = new DownloadProgress2(request.downloadedBytes, request.totalBytes);
                    callbackExecutor.execute(() -> {
                        DownloadListener listener = request.finishListener;
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    });
                }
            }
            callbackExecutor.execute(new DeferredTask(request));
        } catch (IOException e) {
            failure.isNetworkError = true;
            request.deliverError(failure);
        }
    }
}

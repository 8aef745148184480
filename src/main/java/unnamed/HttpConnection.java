/*
 * Opens a URL connection for one download request and sends the headers needed to resume it.
 * connect builds the connection from the request: timeouts, a Range header starting at the bytes
 * already downloaded, a User-Agent, and any extra headers the caller supplied. It then connects
 * and keeps the connection in a public field. getResponseCode reads that field afterwards. Every
 * throwable, checked or not, is passed on unchanged through rethrow, so neither method declares
 * exceptions.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpConnection implements Connection {

    /**
     * Null until connect runs; getResponseCode reads it and then returns 0, because null fails the
     * instanceof test.
     */
    public URLConnection connection;

    @Override
    public Object clone() {
        // Returns a fresh instance with no connection rather than a copy of this one's connection.
        return new HttpConnection();
    }

    @Override
    public void connect(DownloadTask2 request) {
        try {
            connection = new URL(request.directory).openConnection();
            connection.setReadTimeout(request.readTimeout);
            connection.setConnectTimeout(request.connectTimeout);
            String rangeHeaderKey = "Range";
            // For example, 1024 downloaded bytes gives "bytes=1024-", which asks for byte 1024
            // through the end; Locale.ENGLISH keeps the digits ASCII.
            String rangeHeaderValue = String.format(Locale.ENGLISH,"bytes=%d-", request.downloadedBytes);
            connection.addRequestProperty(rangeHeaderKey, rangeHeaderValue);
            String userAgentHeaderKey = "User-Agent";
            String userAgentHeaderValue;
            // With no tag, a shared default is set once under a class lock with a second check
            // inside. It is then written back into request.tag, so later connects of this request
            // skip this branch.
            if (request.tag == null){
                ConnectionFactory component = ConnectionFactory.instance;
                if (component.defaultUserAgent == null){
                    synchronized (ConnectionFactory.class){
                        if (component.defaultUserAgent == null){
                            component.defaultUserAgent = "PRDownloader";
                        }
                    }
                }
                request.tag = component.defaultUserAgent;
            }
            userAgentHeaderValue = request.tag;
            connection.addRequestProperty(userAgentHeaderKey, userAgentHeaderValue);
            if (request.headers != null) {
                for (Map.Entry<String, List<String>> currentHeader : request.headers.entrySet()) {
                    List<String> currentContent = currentHeader.getValue();
                    // Lists that are null are skipped; each value is added separately, so a key
                    // with several values yields several request properties.
                    if (currentContent != null) {
                        for (String value : currentContent) {
                            connection.addRequestProperty(currentHeader.getKey(), value);
                        }
                    }
                }
            }
            connection.connect();
        } catch (Throwable e) {
            // rethrow throws on its own; the outer throw only tells the compiler this path never
            // falls through.
            throw rethrow(e);
        }
    }

    @Override
    public int getResponseCode() {
        try {
            // A non-HTTP connection, such as a file URL, reports 0 instead of a status code.
            return connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 0;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged, including checked exceptions that are not declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

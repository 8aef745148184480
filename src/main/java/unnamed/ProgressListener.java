/*
 * Receives progress lists and inherits error callbacks from ErrorListener.
 */
package unnamed;

import java.util.List;

public interface ProgressListener extends ErrorListener {

    void onProgress(List<DownloadProgress> progress);

}

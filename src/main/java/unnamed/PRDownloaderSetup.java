/*
 * Configures the shared ConnectionFactory for downloads and reports whether the device has an
 * active connection. initialize sets timeouts, a tag, the HTTP connection and a no-op file tracker
 * on that singleton. isNetworkAvailable reads the static context, so setAppContext must be called
 * before it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class PRDownloaderSetup {
    public static Context appContext;

    public static void initialize(Context context) {
        HttpConnection instance = new HttpConnection();

        ConnectionFactory instance2 = ConnectionFactory.instance;
        // Connect and read timeouts get the same value, 20000.
        instance2.connectTimeout = 20000;
        instance2.readTimeout = 20000;
        instance2.tag = "PRDownloader";
        instance2.httpConnection = instance;
        instance2.fileTracker = new NoOpFileTracker();

        // The returned registry is discarded; the call is made only for its effect on the
        // registry.
        CallbackRegistry.getInstance();
    }

    public static void setAppContext(Context context) {
        PRDownloaderSetup.appContext = context;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) PRDownloaderSetup.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. Both that case and a
        // network that is not yet connected count as unavailable.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            Log.d("Connectivity", " internet connection available...");
            return true;
        } else {
            Log.d("Connectivity", "no internet connection");
            return false;
        }
    }
}

package testing;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.net.URI;
import java.nio.file.Paths;

import stubs.server.ApiServer;
import unnamed.AdsManager;
import unnamed.ApiEndpoints;
import unnamed.PRDownloaderSetup;
import unnamed.PreferencesManager;
import unnamed.RewardedAdManager;
import unnamed.ServerConfig;

/**
 * The server stand-in for the editor's catalog screens (backgrounds, stickers), with what the
 * Application's onCreate sets up for them.
 */
public final class CatalogScreenServer {

    private CatalogScreenServer() {
    }

    public static ApiServer start() throws Exception {
        ApiServer server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        server.useForApp();
        Context app = ApplicationProvider.getApplicationContext();
        if (ServerConfig.baseUrl == null) {
            ServerConfig.baseUrl = server.baseUrl() + "api/public/api/";
        }
        PreferencesManager.getInstance().init(app);
        PRDownloaderSetup.setAppContext(app);
        AdsManager.getInstance().init(app);
        RewardedAdManager.instance = null;
        RewardedAdManager.getInstance().init(app);
        // The app's API address is fixed once read (by an earlier test, maybe): answer there.
        int port = URI.create(ApiEndpoints.baseUrl).getPort();
        if (!server.baseUrl().contains(":" + port + "/")) {
            server.stop();
            server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L, port);
            server.useForApp();
        }
        return server;
    }
}

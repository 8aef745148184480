package stubs.server;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in helper, not part of the app: a setting of the run that sends the fixed hosts the code
 * names (https://ads.example/..., https://api.example/... and the others in HOSTS) to the API
 * server stand-in on loopback, without changing the code's URLs. install(url) puts a URL stream
 * handler factory in place for https: a URL on one of HOSTS is opened as plain http on the stand-in
 * with the same path and query; any other https URL is opened by the JDK's own handler. Volley's
 * HurlStack, Glide and the download code all open their connections through java.net.URL, so they
 * all follow it. The JVM takes one factory only; the target is read from the system property
 * TARGET_PROPERTY at every connection, so a later install (or a server on another port) just moves
 * the target.
 */
public final class HostMapping {

    /**
     * The app's own API server as tests and runs name it (the setting server_config.service_name,
     * "https://api-server.example/"): a fixed name, because ApiEndpoints copies the server URL once
     * per class loader while each test's stand-in has its own port.
     */
    public static final String SERVICE_HOST = "api-server.example";

    public static final Set<String> HOSTS = new HashSet<>(Arrays.asList(
            "ads.example", "ads-api.example", "ads-service.example", "cards.example", "shapes.example", "api.example",
            SERVICE_HOST));

    /** Base URL of the stand-in that the mapped hosts go to, for example "http://127.0.0.1:41234/". */
    public static final String TARGET_PROPERTY = "stubs.server.url";

    private static final String INSTALLED_PROPERTY = "stubs.server.mapping_installed";

    private HostMapping() {
    }

    /** Maps HOSTS to targetBaseUrl for the rest of this JVM's life. */
    public static synchronized void install(String targetBaseUrl) {
        System.setProperty(TARGET_PROPERTY, targetBaseUrl);
        if (System.getProperty(INSTALLED_PROPERTY) != null) {
            // A factory is in place already (perhaps from another class loader, as Robolectric
            // gives each sandbox its own); it reads the property set above.
            return;
        }
        try {
            // Made before the factory exists, so it keeps the JDK's https handler for other hosts.
            URL defaultHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new MappedHttpsHandler(defaultHttps) : null);
        } catch (IOException | Error e) {
            throw new IllegalStateException("cannot install the host mapping: " + e, e);
        }
        System.setProperty(INSTALLED_PROPERTY, "true");
    }

    /** The URL that url is opened as: on the stand-in when its host is one of HOSTS, else url itself. */
    public static URL mapped(URL url) throws IOException {
        String target = System.getProperty(TARGET_PROPERTY);
        if (target == null || !HOSTS.contains(url.getHost().toLowerCase())) {
            return url;
        }
        URL base = new URL(target);
        return new URL("http", base.getHost(), base.getPort(), url.getFile());
    }

    private static final class MappedHttpsHandler extends URLStreamHandler {
        private final URL defaultHttps;

        MappedHttpsHandler(URL defaultHttps) {
            this.defaultHttps = defaultHttps;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            URL target = mapped(url);
            if (target != url) {
                return target.openConnection();
            }
            // Same protocol as the context URL, so the JDK's handler it was made with opens it.
            return new URL(defaultHttps, url.toExternalForm()).openConnection();
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }
    }
}

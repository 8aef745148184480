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
 * handler factory in place for https and http: a URL on one of HOSTS (https) or on the default
 * service address (http://127.0.0.1:8080) is opened as plain http on the stand-in with the same path
 * and query; any other URL is opened by the JDK's own handler. Volley's
 * HurlStack, Glide and the download code all open their connections through java.net.URL, so they
 * all follow it. The JVM takes one factory only; the target is read from the system property
 * TARGET_PROPERTY at every connection, so a later install (or a server on another port) just moves
 * the target.
 */
public final class HostMapping {

    public static final Set<String> HOSTS = new HashSet<>(Arrays.asList(
            "ads.example", "ads-api.example", "ads-service.example", "cards.example", "shapes.example", "api.example"));

    /**
     * The app's own server as the native stand-in names it by default ("http://127.0.0.1:8080/").
     * ApiEndpoints copies that URL once per class loader, and all tests share one sandbox while each
     * test's stand-in has its own port, so http calls to it go to the stand-in last started too.
     */
    public static final String DEFAULT_SERVICE_HOST = "127.0.0.1";
    public static final int DEFAULT_SERVICE_PORT = 8080;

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
            // Made before the factory exists, so they keep the JDK's handlers for other hosts.
            URL defaultHttps = new URL("https://localhost/");
            URL defaultHttp = new URL("http://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new MappedHandler(defaultHttps)
                    : "http".equals(protocol) ? new MappedHandler(defaultHttp) : null);
        } catch (IOException | Error e) {
            throw new IllegalStateException("cannot install the host mapping: " + e, e);
        }
        System.setProperty(INSTALLED_PROPERTY, "true");
    }

    /** The URL that url is opened as: on the stand-in when its host is one of HOSTS, else url itself. */
    public static URL mapped(URL url) throws IOException {
        String target = System.getProperty(TARGET_PROPERTY);
        boolean defaultService = "http".equals(url.getProtocol()) && DEFAULT_SERVICE_HOST.equals(url.getHost())
                && url.getPort() == DEFAULT_SERVICE_PORT;
        if (target == null || !(defaultService || ("https".equals(url.getProtocol()) && HOSTS.contains(url.getHost().toLowerCase())))) {
            return url;
        }
        URL base = new URL(target);
        if (base.getHost().equals(url.getHost()) && base.getPort() == url.getPort()) {
            return url;
        }
        return new URL("http", base.getHost(), base.getPort(), url.getFile());
    }

    private static final class MappedHandler extends URLStreamHandler {
        private final URL defaultUrl;

        MappedHandler(URL defaultUrl) {
            this.defaultUrl = defaultUrl;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            URL target = mapped(url);
            if (target != url) {
                return target.openConnection();
            }
            // Same protocol as the context URL, so the JDK's handler it was made with opens it.
            return new URL(defaultUrl, url.toExternalForm()).openConnection();
        }

        @Override
        protected int getDefaultPort() {
            return defaultUrl.getDefaultPort();
        }
    }
}

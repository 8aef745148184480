package unnamed;

/**
 * Server settings for the whole process. BusinessCardApplication.onCreate fills the URL fields from
 * the native library's getters before ApiEndpoints is first read; ApiEndpoints copies them once.
 */
public class ServerConfig {

    /** Scheme and host of the API server, for example "http://127.0.0.1:8080/". */
    public static String serviceName;
    /** serviceName followed by the API path; every ApiEndpoints URL is built on it. */
    public static String baseUrl;
    public static String bucketName;
    public static String advBaseUrl;
    public static String tutorialVideoUrl;
    /** URL that relative image paths of cards, stickers and backgrounds are appended to. */
    public static String imageBucketName;
    /** URL that font file names are appended to. */
    public static String fontBucketName;

    public static String tokenHeader = "Authorization";
    public static String langHeader = "Accept-Language";
    public static String deviceHeader = "device_platform";
}

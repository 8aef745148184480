/*
 * Collects the server endpoint URLs, header names, storage bucket names and client tunables in one
 * place as static members. Each endpoint is built by appending a method name directly to
 * ServerConfig.baseUrl, and several later constants are aliases that point at an earlier URL or
 * value. The fields at the end are mutable shared settings, not constants.
 */
package unnamed;

/**
 * Central class containing all API endpoint paths and general settings
 */
public class ApiEndpoints {

    public static final String baseUrl = ServerConfig.baseUrl;

    public static final String tokenHeader = ServerConfig.tokenHeader;
    /**
     * Image base URL: relative image paths of cards are appended to it (EditorFragment).
     */
    public static final String versionHeader = ServerConfig.imageBucketName;
    public static final String langHeader = ServerConfig.langHeader;
    public static final String deviceHeader = ServerConfig.deviceHeader;

    /**
     * No separator is inserted between baseUrl and the method name, so any trailing slash must
     * already be part of baseUrl.
     */
    public static final String loginForGuestUrl = baseUrl + "doLoginForGuest";
    public static final String jsonSampleUrl = baseUrl + "getJsonSampleDataWithLastSyncTime_webp";
    public static final String deletedJsonUrl = baseUrl + "getDeletedJsonId";
    public static final String deletedCatalogUrl = baseUrl + "getDeletedCatalogId";
    public static final String jsonDataUrl = baseUrl + "getJsonData";
    public static final String catalogBySubCategoryUrl = baseUrl + "getCatalogBySubCategoryId";
    public static final String imagesByCatalogUrl = baseUrl + "getImagesByCatalogId";
    public static final String featuredJsonSampleUrl = baseUrl + "getFeaturedJsonSampleData_webp";
    public static final String contentByCatalogUrl = baseUrl + "getContentByCatalogId";
    /**
     * Resolves to the same path as imagesByCatalogUrl.
     */
    public static final String catalogImagesUrl = baseUrl + "getImagesByCatalogId";

    /**
     * Same header name as langHeader.
     */
    public static final String defaultHeader = langHeader;

    public static final String catalogsByTypeUrl = baseUrl + "getCatalogsByTypeInWebp";
    public static final String allFontsByCatalogUrl = baseUrl + "getAllFontsByCatalogId";

    /**
     * These three are aliases, so each holds exactly the same string as the field it is assigned
     * from.
     */
    public static final String SESSION_TOKEN_URL = loginForGuestUrl;
    public static final String CARD_JSON_URL = jsonDataUrl;
    public static final String catalogUrl = catalogBySubCategoryUrl;
    /** Templates of a catalog, page by page. */
    public static final String DEFAULT_ENDPOINT = jsonSampleUrl;
    /**
     * Reads the same ServerConfig value as versionHeader above.
     */
    public static final String IMAGE_BASE_URL = ServerConfig.imageBucketName;
    public static final String imageBaseUrl = IMAGE_BASE_URL;
    public static final String FONT_BASE_URL = ServerConfig.fontBucketName;

    /**
     * 60 * 1000 gives 60000 milliseconds, one minute; it is boxed here and unboxed again for
     * TIMEOUT_MS.
     */
    public static final Integer timeoutMillis = 60 * 1000;
    public static final int TIMEOUT_MS = timeoutMillis;

    /** Orientation 1 is portrait (height at least the width), 0 landscape. */
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int DEFAULT_ORIENTATION = ORIENTATION_PORTRAIT;
    public static final int IMAGE_EDIT_ORIENTATION = ORIENTATION_PORTRAIT;
    public static final int IMAGE_EDIT_TYPE = 1;
    /**
     * The following fields are not final, so any code can reassign them at runtime and every later
     * reader sees the new value.
     */
    public static boolean debugMode = false;
    public static boolean cacheEnabled = true;
    public static boolean retryEnabled = false;
    public static boolean verboseLogging = false;
    /**
     * With pageSize 1 and startPage 0, paging starts at page zero with one item per page.
     */
    public static int pageSize = 1;
    public static int startPage = 0;
    public static int maxRetries = 10;
    public static int threadCount = 4;

}

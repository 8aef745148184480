/*
 * Parses catalog.json once, when the server is built, and keeps it in memory, so changes to it
 * need a new server, while the cards/ files and the files under /storage/ are read from disk on
 * each request. Session tokens live only in an in-memory map keyed by token, with the time each
 * was issued. Every request passes through handle, which sends a 404 for paths outside the two
 * prefixes and an HTTP 500 carrying the exception text when a RuntimeException escapes a call.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in, not part of the app: a small working replacement of the app's API server, for runs on
 * this machine. It binds to 127.0.0.1 and answers the calls the app makes (POST
 * /api/public/api/&lt;name&gt; with a JSON body, as GsonRequest sends them), computing each reply
 * from the request and the data folder (stubs/data: catalog.json, cards/, images/, fonts/), whose
 * files it also serves under /storage/ (images under /storage/images/, fonts under /storage/fonts/).
 *
 * Every reply is HTTP 200 with the envelope GsonRequest reads: {"code", "message", "data"}.
 * doLoginForGuest issues a session token; the other app calls need "Authorization: Bearer
 * &lt;token&gt;": an unknown or missing token gets code 400 (the app logs in again), a token older than
 * the token lifetime gets code 401 with "token_expire": true and a new token in data.new_token
 * (the app stores it and repeats the call). The ads calls (the fixed ads hosts) need no token.
 * Lists are filtered by the ids, catalog, sub-category and last_sync_time of the request and paged
 * by its page (from 1) and item_count.
 *
 * Start: ApiServer.start(dataDir, tokenLifetimeMillis) on a free port, then useForApp() before the
 * Application starts; or from a shell: java -cp target/classes stubs.server.ApiServer [port] [dataDir].
 */
public final class ApiServer {

    public static final String API_PATH = "/api/public/api/";
    public static final String STORAGE_PATH = "/storage/";

    /** Calls of the in-house ads hosts; they carry no session token. */
    private static final Set<String> OPEN_CALLS = new HashSet<>(java.util.Arrays.asList(
            "doLoginForGuest", "getLinkWithLastSyncTime", "getAllAdvertiseByCategoryForMobile",
            "getAllAdvertiseInFeaturedAdsForMobile", "addAnalyticsForAppInstallByAdvertise"));

    private final HttpServer http;
    private final Path dataDir;
    private final long tokenLifetimeMillis;
    private final JsonObject data;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    private ApiServer(HttpServer http, Path dataDir, long tokenLifetimeMillis) throws IOException {
        this.http = http;
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.tokenLifetimeMillis = tokenLifetimeMillis;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(this.dataDir.resolve("catalog.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Starts the stand-in on 127.0.0.1 at a free port. */
    public static ApiServer start(Path dataDir, long tokenLifetimeMillis) throws IOException {
        return start(dataDir, tokenLifetimeMillis, 0);
    }

    public static ApiServer start(Path dataDir, long tokenLifetimeMillis, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http, dataDir, tokenLifetimeMillis);
        http.start();
        return server;
    }

    /** For example "http://127.0.0.1:41234/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Points the app at this server from now on, also an Application that started before: the
     * mapping (HostMapping) sends the fixed hosts and the native stand-in's default service
     * (http://127.0.0.1:8080/, which the app keeps once ApiEndpoints has copied it) here.
     */
    public void useForApp() {
        HostMapping.install(baseUrl());
    }

    /** Stops the server; settings that useForApp pointed at it are cleared. */
    public void stop() {
        String url = baseUrl();
        http.stop(0);
        if (url.equals(System.getProperty(HostMapping.TARGET_PROPERTY))) {
            System.clearProperty(HostMapping.TARGET_PROPERTY);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        ApiServer server = start(dir, 60 * 60 * 1000L, port);
        System.out.println("API server stand-in at " + server.baseUrl() + " serving " + server.dataDir);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(API_PATH)) {
                JsonObject reply = call(path.substring(API_PATH.length()), exchange);
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(STORAGE_PATH)) {
                serveFile(exchange, path.substring(STORAGE_PATH.length()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String relative) throws IOException {
        Path file = dataDir.resolve(relative).normalize();
        if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".json") ? "application/json"
                : name.endsWith(".ttf") ? "font/ttf" : name.endsWith(".otf") ? "font/otf" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- API calls ----

    private JsonObject call(String name, HttpExchange exchange) throws IOException {
        JsonObject request = readBody(exchange.getRequestBody());
        if (!OPEN_CALLS.contains(name)) {
            JsonObject refused = checkToken(exchange.getRequestHeaders().getFirst("Authorization"));
            if (refused != null) return refused;
        }
        switch (name) {
            case "doLoginForGuest":
                return ok("Login successfully.", object("token", issueToken()));
            case "getDeletedCatalogId":
                return ok("Deleted catalogs.", object("catalog_id_list", missingIds(request, "catalog_id_list", "catalogs", "catalog_id")));
            case "getDeletedJsonId":
                return ok("Deleted templates.", object("json_id_list", missingIds(request, "json_id_list", "templates", "json_id")));
            case "getFeaturedJsonSampleData_webp":
                return ok("Categories with featured samples.", object("category_list", featuredCategories(request)));
            case "getJsonSampleDataWithLastSyncTime_webp":
                return templatePage(request);
            case "getJsonData":
                return cardData(request);
            case "getCatalogBySubCategoryId":
                return catalogPage(request);
            case "getImagesByCatalogId":
                return imagePage(request, "image_list");
            case "getContentByCatalogId":
                return imagePage(request, "result");
            case "getCatalogsByTypeInWebp":
                return fontCatalogPage(request);
            case "getAllFontsByCatalogId":
                return ok("Fonts.", object("result", fontsOf(intOf(request, "catalog_id"))));
            case "getLinkWithLastSyncTime":
                return adSync(request);
            case "getAllAdvertiseByCategoryForMobile":
                return adsByCategory(request);
            case "getAllAdvertiseInFeaturedAdsForMobile":
                return featuredAds(request);
            case "addAnalyticsForAppInstallByAdvertise":
                return missingIds(object("ids", idList(intOf(request, "ads_id"))), "ids", "ads", "ads_id").size() == 0
                        ? ok("Install recorded.", new JsonObject())
                        : reply(404, "No advertisement " + intOf(request, "ads_id") + ".", null);
            default:
                return reply(404, "Unknown API " + name + ".", null);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    // ---- session tokens ----

    private String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis());
        return token;
    }

    /** The refusal for a missing, unknown or stale token; null when the token is good. */
    private JsonObject checkToken(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring("Bearer ".length()).trim() : "";
        Long issued = tokens.get(token);
        if (issued == null) {
            return reply(400, "Session token is missing or unknown.", null);
        }
        if (System.currentTimeMillis() - issued >= tokenLifetimeMillis) {
            tokens.remove(token);
            JsonObject expired = reply(401, "Session token expired.", object("new_token", issueToken()));
            expired.addProperty("token_expire", true);
            return expired;
        }
        return null;
    }

    // ---- catalogs and templates ----

    private JsonArray missingIds(JsonObject request, String listKey, String table, String idKey) {
        Set<Integer> known = new HashSet<>();
        for (JsonObject row : rows(table)) known.add(row.get(idKey).getAsInt());
        JsonArray missing = new JsonArray();
        if (request.has(listKey) && request.get(listKey).isJsonArray()) {
            for (JsonElement id : request.getAsJsonArray(listKey)) {
                if (!id.isJsonNull() && !known.contains(id.getAsInt())) missing.add(id.getAsInt());
            }
        }
        return missing;
    }

    /** The catalogs of the sub-category that hold templates, each with its featured templates. */
    private JsonArray featuredCategories(JsonObject request) {
        int subCategoryId = intOf(request, "sub_category_id");
        JsonArray list = new JsonArray();
        for (JsonObject catalog : rows("catalogs")) {
            if (subCategoryId > 0 && intOf(catalog, "sub_category_id") != subCategoryId) continue;
            int catalogId = intOf(catalog, "catalog_id");
            List<JsonObject> templates = filter(rows("templates"), t -> intOf(t, "catalog_id") == catalogId);
            if (templates.isEmpty()) continue;
            JsonObject category = catalogJson(catalog);
            category.addProperty("id", catalogId);
            JsonArray featured = new JsonArray();
            for (JsonObject template : templates) {
                if (intOf(template, "is_featured") == 1) featured.add(templateSummary(template));
            }
            category.add("featured_cards", featured);
            list.add(category);
        }
        return list;
    }

    private JsonObject templatePage(JsonObject request) {
        int catalogId = intOf(request, "catalog_id");
        String since = stringOf(request, "last_sync_time");
        List<JsonObject> templates = filter(rows("templates"), t ->
                (catalogId <= 0 || intOf(t, "catalog_id") == catalogId) && newer(t, "updated_at", since));
        templates.sort(Comparator.comparing((JsonObject t) -> stringOf(t, "updated_at")).reversed()
                .thenComparing(t -> intOf(t, "json_id")));
        JsonObject page = page(request, templates, "data", t -> {
            JsonObject item = templateSummary(t);
            item.add("json_data", card(t));
            return item;
        });
        page.addProperty("last_sync_time", now());
        return ok("Templates.", page);
    }

    private JsonObject cardData(JsonObject request) {
        int jsonId = intOf(request, "json_id");
        for (JsonObject template : rows("templates")) {
            if (intOf(template, "json_id") == jsonId) return ok("Card.", card(template));
        }
        return reply(404, "No card with json_id " + jsonId + ".", null);
    }

    private JsonObject catalogPage(JsonObject request) {
        int subCategoryId = intOf(request, "sub_category_id");
        String since = stringOf(request, "last_sync_time");
        List<JsonObject> catalogs = filter(rows("catalogs"), c ->
                intOf(c, "sub_category_id") == subCategoryId && newer(c, "updated_at", since));
        return ok("Catalogs.", page(request, catalogs, "catalog_list", catalog -> {
            JsonObject item = catalogJson(catalog);
            // Read by CatalogItem2 (the sticker and background screens), whose is_offline is a boolean.
            item.addProperty("is_offline", false);
            return item;
        }));
    }

    private JsonObject imagePage(JsonObject request, String listKey) {
        int catalogId = intOf(request, "catalog_id");
        List<JsonObject> images = filter(rows("images"), i -> intOf(i, "catalog_id") == catalogId);
        return ok("Images.", page(request, images, listKey, image -> {
            JsonObject item = new JsonObject();
            item.addProperty("img_id", intOf(image, "img_id"));
            item.addProperty("catalog_id", catalogId);
            String url = imageUrl(stringOf(image, "image"));
            item.addProperty("thumbnail_img", url);
            item.addProperty("compressed_img", url);
            item.addProperty("original_img", url);
            item.addProperty("is_free", intOf(image, "is_free"));
            item.addProperty("is_portrait", 1);
            item.addProperty("is_featured", "0");
            item.addProperty("updated_at", stringOf(image, "updated_at"));
            return item;
        }));
    }

    // ---- fonts ----

    private JsonObject fontCatalogPage(JsonObject request) {
        int subCategoryId = intOf(request, "sub_category_id");
        boolean freeOnly = intOf(request, "is_free") == 1;
        List<JsonObject> catalogs = filter(rows("catalogs"), c -> {
            JsonArray fonts = fontsOf(intOf(c, "catalog_id"));
            return fonts.size() > 0 && (subCategoryId <= 0 || intOf(c, "sub_category_id") == subCategoryId)
                    && (!freeOnly || intOf(c, "is_free") == 1);
        });
        return ok("Font catalogs.", page(request, catalogs, "result", catalog -> {
            JsonObject item = catalogJson(catalog);
            item.addProperty("webp_thumbnail_img", imageUrl(stringOf(catalog, "image")));
            item.addProperty("is_corrupted_catalog", false);
            item.add("font_list", fontsOf(intOf(catalog, "catalog_id")));
            return item;
        }));
    }

    private JsonArray fontsOf(int catalogId) {
        JsonArray list = new JsonArray();
        for (JsonObject font : rows("fonts")) {
            if (intOf(font, "catalog_id") != catalogId) continue;
            JsonObject item = new JsonObject();
            item.addProperty("font_id", intOf(font, "font_id"));
            item.addProperty("catalog_id", catalogId);
            item.addProperty("font_name", stringOf(font, "font_name"));
            item.addProperty("font_file", stringOf(font, "font_file"));
            item.addProperty("font_url", baseUrl() + "storage/fonts/" + stringOf(font, "font_file"));
            list.add(item);
        }
        return list;
    }

    // ---- in-house ads ----

    private JsonObject adSync(JsonObject request) {
        int appId = intOf(request, "app_id");
        String since = stringOf(request, "last_sync_time");
        JsonObject result = new JsonObject();
        result.addProperty("last_sync_time", now());
        result.add("advertise_id_list", missingIds(request, "advertise_id_list", "ads", "ads_id"));
        JsonArray links = new JsonArray();
        for (JsonObject ad : filter(rows("ads"), a -> matches(a, "app_id", appId) && newer(a, "update_time", since))) {
            links.add(adJson(ad));
        }
        result.add("link_list", links);
        return ok("Advertisements.", result);
    }

    private JsonObject adsByCategory(JsonObject request) {
        int categoryId = intOf(request, "category_id");
        List<JsonObject> ads = filter(rows("ads"), a -> matches(a, "category_id", categoryId)
                && matches(a, "platform", intOf(request, "platform")));
        return ok("Advertisements.", page(request, ads, "result", this::adJson));
    }

    private JsonObject featuredAds(JsonObject request) {
        int appId = intOf(request, "app_id");
        JsonArray featured = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject ad : filter(rows("ads"), a -> matches(a, "app_id", appId)
                && matches(a, "platform", intOf(request, "platform")))) {
            if (intOf(ad, "is_featured") == 1) featured.add(adJson(ad));
            all.add(adJson(ad));
        }
        JsonObject result = new JsonObject();
        result.add("app_ads", featured);
        result.add("result", all);
        return ok("Featured advertisements.", result);
    }

    private JsonObject adJson(JsonObject ad) {
        JsonObject item = new JsonObject();
        item.addProperty("ads_id", intOf(ad, "ads_id"));
        item.addProperty("name", stringOf(ad, "name"));
        item.addProperty("category_id", intOf(ad, "category_id"));
        item.addProperty("sub_category_id", intOf(ad, "app_id"));
        item.addProperty("url", stringOf(ad, "url"));
        item.addProperty("app_description", stringOf(ad, "app_description"));
        String logo = imageUrl(stringOf(ad, "logo"));
        String banner = imageUrl(stringOf(ad, "banner"));
        item.addProperty("app_logo_thumbnail_img", logo);
        item.addProperty("app_logo_compressed_img", logo);
        item.addProperty("app_logo_original_img", logo);
        item.addProperty("fg_thumbnail_img", banner);
        item.addProperty("fg_compressed_img", banner);
        item.addProperty("fg_original_img", banner);
        item.addProperty("feature_graphic_gif", "");
        item.addProperty("content_type", 1);
        item.addProperty("is_featured", intOf(ad, "is_featured"));
        item.addProperty("cta_text", stringOf(ad, "cta_text"));
        item.addProperty("cta_bg_color", stringOf(ad, "cta_bg_color"));
        item.addProperty("cta_text_color", stringOf(ad, "cta_text_color"));
        item.addProperty("cta_is_visible", 1);
        item.add("rating", ad.get("rating"));
        item.addProperty("platform", intOf(ad, "platform"));
        item.addProperty("update_time", stringOf(ad, "update_time"));
        return item;
    }

    // ---- shared pieces ----

    private JsonObject catalogJson(JsonObject catalog) {
        JsonObject item = new JsonObject();
        item.addProperty("catalog_id", intOf(catalog, "catalog_id"));
        item.addProperty("category_id", intOf(catalog, "sub_category_id"));
        item.addProperty("sub_category_id", intOf(catalog, "sub_category_id"));
        item.addProperty("name", stringOf(catalog, "name"));
        item.addProperty("is_free", intOf(catalog, "is_free"));
        item.addProperty("is_featured", intOf(catalog, "is_featured"));
        item.addProperty("is_offline", 0);
        String url = imageUrl(stringOf(catalog, "image"));
        item.addProperty("thumbnail_img", url);
        item.addProperty("compressed_img", url);
        item.addProperty("original_img", url);
        item.addProperty("updated_at", stringOf(catalog, "updated_at"));
        return item;
    }

    /** A template as lists show it: its sample image as a full URL. */
    private JsonObject templateSummary(JsonObject template) {
        JsonObject card = card(template);
        JsonObject item = new JsonObject();
        int catalogId = intOf(template, "catalog_id");
        item.addProperty("json_id", intOf(template, "json_id"));
        item.addProperty("catalog_id", catalogId);
        for (JsonObject catalog : rows("catalogs")) {
            if (intOf(catalog, "catalog_id") == catalogId) item.addProperty("name", stringOf(catalog, "name"));
        }
        item.addProperty("sample_image", imageUrl(stringOf(card, "sample_image")));
        item.addProperty("is_featured", intOf(template, "is_featured"));
        item.addProperty("is_free", intOf(template, "is_free"));
        item.addProperty("is_portrait", intOf(card, "is_portrait"));
        item.addProperty("is_offline", 0);
        item.add("width", card.get("width"));
        item.add("height", card.get("height"));
        item.addProperty("updated_at", stringOf(template, "updated_at"));
        return item;
    }

    /** The card JSON of a template (cards/&lt;file&gt;), image paths relative to the image base URL. */
    private JsonObject card(JsonObject template) {
        try {
            byte[] bytes = Files.readAllBytes(dataDir.resolve("cards").resolve(stringOf(template, "card")));
            JsonObject card = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            card.addProperty("json_id", intOf(template, "json_id"));
            card.addProperty("is_featured", intOf(template, "is_featured"));
            card.addProperty("is_free", intOf(template, "is_free"));
            return card;
        } catch (IOException e) {
            throw new IllegalStateException("unreadable card of template " + template, e);
        }
    }

    /** The rows of list, paged as the request asks, under listKey with is_next_page and total_record. */
    private static JsonObject page(JsonObject request, List<JsonObject> list, String listKey,
                                   java.util.function.Function<JsonObject, JsonObject> toJson) {
        int total = list.size();
        int pageNumber = Math.max(1, intOf(request, "page"));
        int count = intOf(request, "item_count");
        int from = count > 0 ? Math.min(total, (pageNumber - 1) * count) : 0;
        int to = count > 0 ? Math.min(total, from + count) : total;
        JsonArray items = new JsonArray();
        for (JsonObject row : list.subList(from, to)) items.add(toJson.apply(row));
        JsonObject result = new JsonObject();
        result.add(listKey, items);
        result.addProperty("is_next_page", to < total);
        result.addProperty("total_record", total);
        return result;
    }

    private String imageUrl(String relative) {
        return relative.isEmpty() ? "" : baseUrl() + "storage/images/" + relative;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        if (data.has(table)) {
            for (JsonElement row : data.getAsJsonArray(table)) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) if (keep.test(row)) kept.add(row);
        return kept;
    }

    /** True when the request gives no value (0) for key or the row has that value. */
    private static boolean matches(JsonObject row, String key, int wanted) {
        return wanted <= 0 || intOf(row, key) == wanted;
    }

    /** True when since is empty or "0", or the row's time (yyyy-MM-dd HH:mm:ss) is later. */
    private static boolean newer(JsonObject row, String key, String since) {
        return since.isEmpty() || "0".equals(since) || stringOf(row, key).compareTo(since) > 0;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static int intOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) return 0;
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String stringOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray idList(int id) {
        JsonArray ids = new JsonArray();
        ids.add(id);
        return ids;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) object.add(key, (JsonElement) value);
        else object.addProperty(key, String.valueOf(value));
        return object;
    }

    private static JsonObject ok(String message, JsonObject data) {
        return reply(200, message, data);
    }

    private static JsonObject reply(int code, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data != null ? data : new JsonObject());
        return reply;
    }
}

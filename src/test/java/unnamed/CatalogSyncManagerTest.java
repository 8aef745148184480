package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import testing.Wait;

/**
 * Job J3 against the server stand-in: the sync the Application starts (dispatchSync(1)) logs in as
 * guest, drops the catalogs and templates the server no longer has, stores the featured categories
 * under category_with_sample_sync and pages every listed category's templates into the JSON list
 * table; a stale session token is answered 401 and the sync goes on with the replacement token.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogSyncManagerTest {
    /**
     * At 1500 ms, the second test's sleep of 1600 ms leaves the first token stale.
     */
    private static final long TOKEN_LIFETIME_MS = 1500;
    /**
     * The server is static and started once for the whole class, so both tests talk to the same
     * instance.
     */
    private static ApiServer server;

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ContentResolver resolver = context.getContentResolver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(Paths.get("stubs/data"), TOKEN_LIFETIME_MS);
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void syncLogsInDropsDeletedRowsStoresFeaturedCategoriesAndPagesTemplates() {
        // Catalog 999 and template 9999 are absent from the server data, so the sync must delete
        // them.
        ContentValues gone = new ContentValues();
        gone.put("sync_catalog_id", 999);
        resolver.insert(BusinessCardContentProvider.syncCatalogUri, gone);
        gone = new ContentValues();
        gone.put("json_id", 9999);
        gone.put("is_cache", 1);
        resolver.insert(BusinessCardContentProvider.jsonListUri, gone);

        new CatalogSyncManager(context).dispatchSync(1);

        // This holds once exactly two catalogs remain, each with a last sync time, and 25
        // templates are stored, so seed row 999 has been dropped.
        waitFor(() -> rows(BusinessCardContentProvider.syncCatalogUri, "sync_catalog_id", "last_sync_time").size() == 2
                && !rows(BusinessCardContentProvider.syncCatalogUri, "sync_catalog_id", "last_sync_time").containsValue(null)
                && rows(BusinessCardContentProvider.jsonListUri, "json_id", "catalog_id").size() == 25);

        assertFalse(PreferencesManager.getInstance().getSessionToken().isEmpty());
        CategoryResponse stored = new Gson().fromJson(PreferencesManager.getInstance().preferences
                .getString("category_with_sample_sync", ""), CategoryResponse.class);
        // The first stored category holds exactly one featured card.
        assertEquals(2, stored.getData().getCategoryList().size());
        assertEquals(1, stored.getData().getCategoryList().get(0).getFeaturedCards().size());

        // Keys are json_id and values are the catalog id read as a string, so the
        // template-to-catalog mapping compares against "101" and "102".
        Map<Integer, String> templates = rows(BusinessCardContentProvider.jsonListUri, "json_id", "catalog_id");
        assertEquals("101", templates.get(1001));
        assertEquals("101", templates.get(1002));
        assertEquals("102", templates.get(1003));
        // The stored json_data for 1003 parses back into a JsonListObj with the same id.
        Cursor cursor = resolver.query(BusinessCardContentProvider.jsonListUri, new String[]{"json_data"},
                "json_id = ?", new String[]{"1003"}, null);
        cursor.moveToFirst();
        assertEquals(1003, new Gson().fromJson(cursor.getString(0), JsonListObj.class).getJsonId().intValue());
        cursor.close();
    }

    @Test
    public void staleTokenIsReplacedAndTheFeaturedCategoriesStillArrive() throws Exception {
        CatalogSyncManager manager = new CatalogSyncManager(context);
        manager.dispatchSync(2);
        waitFor(() -> !PreferencesManager.getInstance().preferences.getString("category_with_sample_sync", "").isEmpty());
        // The first token is kept to tell a later replacement apart from it.
        String firstToken = PreferencesManager.getInstance().getSessionToken();

        Thread.sleep(TOKEN_LIFETIME_MS + 100);
        // The key is cleared so the next wait can only pass on a fresh write.
        PreferencesManager.getInstance().editor.remove("category_with_sample_sync").commit();
        manager.dispatchSync(2);
        // A cached reply may store the categories first; the stale token's 401 then brings the new one.
        waitFor(() -> !PreferencesManager.getInstance().preferences.getString("category_with_sample_sync", "").isEmpty()
                && !firstToken.equals(PreferencesManager.getInstance().getSessionToken()));

        assertFalse(PreferencesManager.getInstance().getSessionToken().isEmpty());
    }

    /**
     * Reads two columns into a map with the key as an int and the value as a string; a later row
     * with the same key replaces an earlier one, and a null value is kept as null.
     */
    private Map<Integer, String> rows(Uri uri, String key, String value) {
        Map<Integer, String> rows = new HashMap<>();
        Cursor cursor = resolver.query(uri, new String[]{key, value}, null, null, null);
        while (cursor.moveToNext()) {
            rows.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return rows;
    }

    /**
     * Allows 20 s for the sync.
     */
    private static void waitFor(BooleanSupplier done) {
        Wait.until("sync did not finish", 20000, Duration.ZERO, done);
    }
}

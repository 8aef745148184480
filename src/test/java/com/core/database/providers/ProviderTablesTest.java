/*
 * Checks that every alias URI of a provider table reaches the same rows: for each table, roundTrip
 * inserts through one alias, then reads and rewrites the row through every alias before deleting
 * it. The calls go through the application's ContentResolver, so each URI is routed by its
 * authority, including the three ObAdsContentProvider aliases of the advertise table.
 */
package com.core.database.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A row written under one name of a table is read, updated and deleted under each other name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderTablesTest {

    final ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

    /**
     * Each outer pass inserts one row with key 7 and deletes it at the end, so the next pass's
     * count of 1 is not thrown off by a leftover row; with three aliases that is three inserts,
     * nine query-and-update rounds and three deletes.
     */
    void roundTrip(String key, Uri... names) {
        for (Uri name : names) {
            ContentValues values = new ContentValues();
            values.put(key, 7);
            assertNotNull(resolver.insert(name, values));
            for (Uri other : names) {
                Cursor cursor = resolver.query(other, new String[]{key}, key + " = ?", new String[]{"7"}, null);
                assertEquals(other.toString(), 1, cursor.getCount());
                cursor.close();
                // The row moves to 8 and back to 7 through the alias under test; restoring 7 keeps
                // the next inner pass's selection and the final delete matching.
                values.put(key, 8);
                assertEquals(1, resolver.update(other, values, key + " = ?", new String[]{"7"}));
                values.put(key, 7);
                assertEquals(1, resolver.update(other, values, key + " = ?", new String[]{"8"}));
            }
            // The delete always goes through the last alias, whichever alias inserted, and must
            // remove exactly one row.
            assertEquals(1, resolver.delete(names[names.length - 1], key + " = ?", new String[]{"7"}));
        }
    }

    @Test
    public void eachTableAnswersUnderEachOfItsNames() {
        roundTrip("id", BusinessCardContentProvider.designUri, BusinessCardContentProvider.DESIGN_URI,
                BusinessCardContentProvider.i);
        roundTrip("json_id", BusinessCardContentProvider.jsonListUri, BusinessCardContentProvider.JSON_CONTENT_URI);
        roundTrip("catalog_id", BusinessCardContentProvider.catalogUri, BusinessCardContentProvider.CATALOG_CONTENT_URI);
        roundTrip("sync_catalog_id", BusinessCardContentProvider.syncCatalogUri,
                BusinessCardContentProvider.SYNC_STATUS_CONTENT_URI);
        // The advertise table is named by one BusinessCardContentProvider URI and three
        // ObAdsContentProvider URIs.
        roundTrip("adv_id", BusinessCardContentProvider.ADVERTISE_URI, ObAdsContentProvider.CONTENT_URI,
                ObAdsContentProvider.CONTENT_URI_ADVERTISE, ObAdsContentProvider.ADVERTISE_URI);
    }
}

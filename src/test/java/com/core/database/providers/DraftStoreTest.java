/*
 * Drives one draft through DraftStore's insert, list, update and delete under Robolectric,
 * checking each step both through getAllDrafts and by querying the business-card provider through
 * the store's ContentResolver. The draft is a JsonListObj serialized with the store's own Gson,
 * and only its sample image changes between steps, so the image name shows which version was read
 * back.
 */
package com.core.database.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DraftStore;
import unnamed.JsonListObj;

@RunWith(RobolectricTestRunner.class)
public class DraftStoreTest {

    @Test
    public void aDraftIsInsertedListedUpdatedAndDeleted() {
        DraftStore store = new DraftStore(ApplicationProvider.getApplicationContext());
        ContentResolver resolver = store.contentResolver;
        JsonListObj card = new JsonListObj();
        card.setSampleImg("first.png");
        // The returned id keys the later "id = ?" query, the update and the delete.
        int id = store.insertDraft(store.getGson().toJson(card));

        assertEquals(id, (int) store.getAllDrafts().get(0).getReEdit_Id());
        assertEquals("first.png", store.getAllDrafts().get(0).getSampleImg());
        Cursor cursor = resolver.query(BusinessCardContentProvider.DESIGN_URI, null, "id = ?", new String[]{"" + id}, null);
        assertEquals(1, cursor.getCount());
        cursor.close();

        card.setSampleImg("second.png");
        store.updateDraft(store.getGson().toJson(card), id);
        assertEquals(1, store.getAllDrafts().size());
        assertEquals("second.png", store.getAllDrafts().get(0).getSampleImg());

        // deleteDraft reports the number of rows removed, here 1; the unfiltered query below must
        // then find no rows at all.
        assertEquals(1, store.deleteDraft(id));
        assertTrue(store.getAllDrafts().isEmpty());
        cursor = resolver.query(BusinessCardContentProvider.designUri, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}

/*
 * Handles one page of a catalog sync reply and drives the paging loop kept on its
 * CatalogSyncManager owner. Each page's items are appended to owner.items, and while the reply
 * reports a next page, owner.page is raised and another fetch is started. After the last page, the
 * items in owner.items are tagged with catalogId, inserted or updated in the JSON table by
 * json_id, and have their sample images fetched. Then the catalog's sync status row records the
 * last sync time. Finally page returns to 1 and catalogIndex advances before the next fetch, so
 * page, catalogIndex and items are state shared across these calls.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.Response;
import com.core.database.providers.BusinessCardContentProvider;

public class CatalogResponseListener implements Response.Listener {

    /**
     * Catalog whose pages this listener receives; it is written into each stored item and used as
     * the sync status key.
     */
    public final int catalogId;
    public final CatalogSyncManager owner;

    public CatalogResponseListener(CatalogSyncManager ctalogSyncManager, int catalogId) {
        owner = ctalogSyncManager;
        this.catalogId = catalogId;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a SyncResponse; any other type throws
        // ClassCastException here.
        SyncResponse catalogResponseList = (SyncResponse) response;
        // When ActivityUtils2.isActivityAvailable rejects the owner's context, or the reply
        // carries no item list, nothing is stored and no further fetch starts, so the sync chain
        // ends at this reply.
        if (ActivityUtils2.isActivityAvailable(owner.context)) {

            if (catalogResponseList != null && catalogResponseList.getData() != null && catalogResponseList.getData().getData() != null) {



                if (catalogResponseList.getData().getData().size() > 0) {
                    catalogResponseList.getData().getData().size();
                    if (owner.items != null) {
                        owner.items.addAll(catalogResponseList.getData().getData());
                    }
                }


                // A null next-page flag counts as false, so the catalog is treated as finished.
                if (catalogResponseList.getData().getIsNextPage() != null && catalogResponseList.getData().getIsNextPage()) {

                    owner.page++;
                    CatalogSyncManager.fetchCatalogPage(owner);
                } else {


                    if (!(owner.items == null)) {


                        // Runs only after the last page has arrived, walking owner.items and
                        // stamping each item with this catalogId first.
                        for (CatalogItem item : owner.items) {
                            item.setCatalogId(catalogId);
                            // Without both stores the item is skipped, including its sample
                            // download, but it keeps the new catalogId.
                            if ((owner.syncRecordStore == null) || (owner.jsonDataStore == null)) {
                                continue;
                            }
                            // The existence test looks the item up in the JSON table by json_id,
                            // widened to long; a new id is inserted and a known one is updated in
                            // place.
                            if (!owner.syncRecordStore.recordExists(BusinessCardContentProvider.JSON_CONTENT_URI, null,
                                    "json_id", (long)item.getJsonId())) {
                                try {
                                    Uri jsonUri = BusinessCardContentProvider.JSON_CONTENT_URI;
                                    if (owner.jsonDataStore.contentResolver != null && jsonUri != null) {
                                        // insert returns the new row's Uri, and only that row is
                                        // announced to observers; if the insert throws, the error
                                        // is printed and the loop still downloads the sample.
                                        Uri insertedUri = owner.jsonDataStore.contentResolver.insert(jsonUri,
                                                owner.jsonDataStore.toContentValues(item));
                                        if (insertedUri != null) {
                                            owner.jsonDataStore.contentResolver.notifyChange(insertedUri, null);
                                        }
                                    }
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            } else {
                                Uri jsonUri = BusinessCardContentProvider.JSON_CONTENT_URI;
                                ContentResolver resolver = owner.jsonDataStore.contentResolver;
                                if (resolver != null && jsonUri != null) {
                                    ContentValues values = new ContentValues();
                                    values.put("catalog_id", item.getCatalogId());
                                    values.put("catalog_name", item.getName());
                                    values.put("sample_image", item.getSampleImage());
                                    values.put("is_cache", item.getIs_cache());
                                    values.put("is_featured", item.getIsFeatured());
                                    values.put("is_free", item.getIsFree());
                                    values.put("json_id", item.getJsonId());
                                    // Null JSON data is stored as an empty string instead of being
                                    // serialized with gson.
                                    values.put("json_data", item.getJsonData() == null ? "" : owner.gson.toJson(item.getJsonData()));
                                    values.put("updated_time", item.getUpdatedAt());
                                    resolver.update(jsonUri, values, "json_id =?", new String[]{String.valueOf(item.getJsonId())});
                                    // update returns only a row count, so the whole table Uri is
                                    // announced.
                                    owner.jsonDataStore.contentResolver.notifyChange(jsonUri, null);
                                }
                            }
                            owner.downloadAndStoreSample(item.getSampleImage(), item.getJsonId());
                        }
                    }

                    int syncCatalogId = catalogId;


                    // Resetting page here makes the next catalog start from its first page.
                    owner.page = 1;

                    Boolean exist;
                    Uri syncUri = BusinessCardContentProvider.SYNC_STATUS_CONTENT_URI;
                    ContentResolver syncResolver = owner.catalogDataStore.contentResolver;
                    if (syncResolver != null && syncUri != null) {
                        // exist is true when at least one sync status row matches this catalogId;
                        // the cursor is closed on both paths, and a missing resolver counts as no
                        // row.
                        Cursor cursor = syncResolver.query(syncUri, new String[]{"sync_catalog_id"}, "sync_catalog_id = ?",
                                new String[]{String.valueOf(syncCatalogId)}, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.close();
                            exist = Boolean.TRUE;
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            exist = Boolean.FALSE;
                        }
                    } else {
                        exist = Boolean.FALSE;
                    }

                    if (exist) {

                        // A missing or empty last sync time is stored as "0": null or "" gives
                        // "0", and a non-empty value is kept as is.
                        String lastSyncTime = catalogResponseList.getData().getLastSyncTime() == null || catalogResponseList.getData().getLastSyncTime().length() == 0 ? "0" : catalogResponseList.getData().getLastSyncTime();
                        ContentValues values = new ContentValues();
                        values.put("last_sync_time", lastSyncTime);
                        Uri statusUri = BusinessCardContentProvider.SYNC_STATUS_CONTENT_URI;
                        ContentResolver resolver = owner.catalogDataStore.contentResolver;
                        if (resolver != null && statusUri != null) {
                            resolver.update(statusUri, values, "sync_catalog_id =?", new String[]{String.valueOf(catalogId)});
                        }
                    } else {

                        CatalogDataStore syncdatastore = owner.catalogDataStore;

                        String lastSyncTime = catalogResponseList.getData().getLastSyncTime() == null || catalogResponseList.getData().getLastSyncTime().length() == 0 ? "0" : catalogResponseList.getData().getLastSyncTime();

                        int syncCategoryId = catalogId;
                        String synccategoryName = "";
                        // The name is read from owner.catalogs at the current catalogIndex only
                        // when that index is in range; with 3 catalogs and catalogIndex 3 it stays
                        // empty.
                        if (owner.catalogs.size() > owner.catalogIndex) {
                            synccategoryName = owner.catalogs.get(owner.catalogIndex).getName();
                        }

                        ContentValues values = new ContentValues();
                        values.put("last_sync_time", lastSyncTime);
                        values.put("sync_catalog_id", syncCategoryId);
                        values.put("sync_catalog_name", synccategoryName);
                        values.put("created_at", DateUtils2.getCurrentDateTime());
                        Uri statusUri = BusinessCardContentProvider.SYNC_STATUS_CONTENT_URI;
                        ContentResolver resolver = syncdatastore.contentResolver;
                        if (resolver != null && statusUri != null) {
                            resolver.insert(statusUri, values);
                        }


                    }

                    // Advancing catalogIndex and fetching again moves the sync on to the next
                    // catalog, with page already reset to 1.
                    owner.catalogIndex++;
                    CatalogSyncManager.fetchCatalogPage(owner);
                }
            }
        }
    }
}

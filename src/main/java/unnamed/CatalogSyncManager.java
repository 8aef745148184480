/*
 * Runs a chain of authenticated Volley POST calls that reconcile the local content-provider tables
 * with the server: catalog deletions, then JSON-record deletions plus downloads of uncached sample
 * images, then the featured category list, then catalog templates page by page and a sample page.
 * Success callbacks start the next step. HTTP 400 or a missing token goes through
 * refreshSessionThen, and 401 stores the token carried in the error and retries the same step. The
 * paging state in catalogs, items, catalogIndex and page is shared with the listeners given to the
 * page requests. Results reach a screen only through listener, which is cast to the main
 * activity's listener type.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Manages catalog synchronization with the server.
 * Handles fetching catalogs, syncing JSON data, and downloading sample images.
 */
public class CatalogSyncManager {

    /**
     * Used for resources, the Volley queue, image loading and the isActivityReady checks; most
     * callbacks do nothing when the screen is not ready, so the chain stops silently.
     */
    public Context context;

    // Data stores and utilities
    public CatalogStore jsonDataStore;
    /**
     * Its ContentResolver serves the sync catalog table (syncCatalogUri); it also supplies the
     * local catalog ids and each catalog's last sync time.
     */
    public CatalogDataStore catalogDataStore;
    /**
     * Used here only for recordExists lookups on both tables, run before each update or delete.
     */
    public DateUtils2 syncRecordStore;
    /**
     * Declared as ImageLoader but cast to GlideImageLoader wherever it is used, so it must hold a
     * GlideImageLoader; it is recreated lazily if it is set to null.
     */
    public ImageLoader imageLoader;
    /**
     * Shared Gson for request bodies and cursor JSON; fetchFeaturedCategories creates fresh
     * instances instead.
     */
    public Gson gson;

    // Callback listener
    public SyncListener listener;

    // State
    public ArrayList<Category> catalogs = new ArrayList<>();
    /**
     * Filled by the catalog page listener; it is emptied whenever page 1 of a catalog is
     * requested.
     */
    public ArrayList<CatalogItem> items = new ArrayList<>();
    /**
     * Position in catalogs of the catalog being paged; it is reset to 0 with each new category
     * list, and once it reaches catalogs.size() fetchCatalogPage hands over to fetchJsonPage.
     */
    public int catalogIndex = 0;
    /**
     * Current page number, reset to 1 with each new category list; fetchJsonPage also sends it as
     * its page.
     */
    public int page = 1;
    /**
     * Parsed from the sticker_sub_cat_id string resource and sent with the deletion and paging
     * requests.
     */
    public int subCategoryId = 0;

    /**
     * Constructor.
     *
     * @param context Context used for resources, storage and requests
     */
    public CatalogSyncManager(Context context) {
        // All stores are built eagerly here, so their ContentResolvers exist before any sync step
        // runs; Integer.valueOf below throws NumberFormatException if the resource text is not a
        // plain integer, and construction then fails.
        this.context = context;

        // Initialize stores
        jsonDataStore = new CatalogStore(context);
        catalogDataStore = new CatalogDataStore(context);
        syncRecordStore = new DateUtils2(context);
        imageLoader = new GlideImageLoader(context);

        // Get subcategory id from resources
        subCategoryId = Integer.valueOf(context.getString(R.string.sticker_sub_cat_id));

        gson = new Gson();
    }

    /**
     * Runs the sync step for the given phase
     * (0: JSON ids and uncached samples, 1: catalog deletions, 2: featured categories).
     */
    public void dispatchSync(int phase) {
        // Phase numbers differ from refreshSessionThen's action codes: phase 0 here is action 2
        // there, and phase 2 here is action 0 there. For example, a 400 during the featured fetch
        // calls refreshSessionThen(0), which restarts fetchFeaturedCategories, not phase 0.
        switch (phase) {
            case 0:
                // syncJsonIds only enqueues its request and returns, so the local query below runs
                // before this round's server deletions are applied; the success callback later
                // calls dispatchSync(2).
                syncJsonIds();
                // Download sample images for JSON records that are not cached yet
                ArrayList<CatalogItem> jsonDataList = new ArrayList<>();
                CatalogStore catalogStore = jsonDataStore;
                // Without a store the list stays empty and no image is downloaded.
                if (catalogStore != null) {
                    int cacheFlag = 0; // 0 = not cached
                    Uri uri = BusinessCardContentProvider.jsonListUri;
                    ContentResolver resolver = catalogStore.contentResolver;
                    if (resolver != null && uri != null) {
                        String selection = "is_cache = ?";
                        String[] args = {String.valueOf(cacheFlag)};
                        String sortOrder = "json_id ASC";
                        // Selects every column of the rows whose is_cache is 0, in ascending
                        // json_id order, so downloads are started from the lowest id.
                        Cursor cursor = resolver.query(uri, null, selection, args, sortOrder);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    CatalogItem item = new CatalogItem();
                                    // Columns are looked up by name, so their order in the table
                                    // does not matter.
                                    item.setCatalogId(cursor.getInt(cursor.getColumnIndex("catalog_id")));
                                    item.setName(cursor.getString(cursor.getColumnIndex("catalog_name")));
                                    item.setSampleImage(cursor.getString(cursor.getColumnIndex("sample_image")));
                                    item.setJsonId(cursor.getInt(cursor.getColumnIndex("json_id")));
                                    // json_data holds a serialized JsonListObj, which is parsed
                                    // back with the shared Gson.
                                    item.setJsonData(gson.fromJson(cursor.getString(cursor.getColumnIndex("json_data")), JsonListObj.class));
                                    item.setIs_cache(cursor.getInt(cursor.getColumnIndex("is_cache")));
                                    item.setIsFeatured(cursor.getInt(cursor.getColumnIndex("is_featured")));
                                    item.setIsFree(cursor.getInt(cursor.getColumnIndex("is_free")));
                                    jsonDataList.add(item);
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                        jsonDataList.size();
                    }
                }
                // Download each sample image
                Iterator<CatalogItem> iterator = jsonDataList.iterator();
                // Each uncached record starts its own low-priority bitmap load. Only a finished
                // load queues a store, so a failed one leaves its row as it was read here, and the
                // next phase-0 query selects that row again.
                while (iterator.hasNext()) {
                    CatalogItem catalogItem = iterator.next();
                    String sampleImageUrl = catalogItem.getSampleImage();
                    int jsonId = catalogItem.getJsonId();
                    downloadAndStoreSample(sampleImageUrl, jsonId);
                }
                break;
            case 1:
                syncCatalogDeletions();
                break;
            case 2:
                fetchFeaturedCategories();
                break;
            // Any other phase number does nothing.
            default:
                break;
        }
    }

    /**
     * Sync catalog deletions: deletes the local records of catalog ids that the server returns.
     */
    public final void syncCatalogDeletions() {
        // Any exception while building or enqueuing the request is printed and swallowed, so the
        // chain ends at this step with no callback.
        try {
            String sessionToken = PreferencesManager.getInstance().getSessionToken();
            // A null or empty stored token skips the request; a guest login runs instead, and its
            // action 3 calls this method again.
            if (sessionToken != null && sessionToken.length() != 0) {
                IdListRequestBody requestBody = new IdListRequestBody();
                // Send the list of local catalog IDs so the server can report deleted ones
                ArrayList<Integer> localCatalogIds = catalogDataStore.getAllCatalogIds();
                requestBody.setCatalogIdList(localCatalogIds);
                requestBody.setSubCategoryId(subCategoryId);
                // The body carries the catalog ids and the sub-category id; syncJsonIds uses the
                // same request class with a JSON id list instead.
                String json = gson.toJson(requestBody, IdListRequestBody.class);

                HashMap<String, String> headers = new HashMap<>();
                // Bearer header built from the stored token; a 401 answer replaces that token, and
                // the method then sends the request again.
                headers.put("Authorization", "Bearer " + sessionToken);
                String url = ApiEndpoints.deletedCatalogUrl;
                GsonRequest<DataResponse2> request = new GsonRequest<>(
                        Request.Method.POST,
                        url,
                        json,
                        DataResponse2.class,
                        headers,
                        new Response.Listener<DataResponse2>() {
                            @Override
                            public void onResponse(DataResponse2 response) {
                                StringHelper.newBuilderOne("Data:").append(response.getData()).toString();
                                // If the screen behind context is no longer ready, the response is
                                // dropped and dispatchSync(0) never runs, so the chain stops here.
                                boolean isActivityReady = ActivityUtils2.isActivityReady(context);
                                if (isActivityReady) {
                                    // Only non-null data is examined; dispatchSync(0) below still
                                    // runs when it is null.
                                    if (response.getData() != null && (response.getData() != null)) {
                                        // A null or empty id list deletes nothing, but the chain
                                        // still goes on to phase 0.
                                        if ((response.getData().getCatalogIdList() != null) && response.getData().getCatalogIdList().size() > 0) {
                                            response.getData().getCatalogIdList().size();
                                            ArrayList<Integer> deletedCatalogIds = response.getData().getCatalogIdList();
                                            Iterator<Integer> iterator = deletedCatalogIds.iterator();
                                            while (iterator.hasNext()) {
                                                int catalogId = iterator.next().intValue();
                                                DateUtils2 dateUtils = syncRecordStore;
                                                if (dateUtils != null && catalogDataStore != null) {
                                                    // The row's existence is checked first, so delete
                                                    // runs only for ids present in the sync catalog
                                                    // table; the int id is widened to long for the
                                                    // lookup.
                                                    boolean exists = dateUtils.recordExists(BusinessCardContentProvider.syncCatalogUri, null, "sync_catalog_id", (long) catalogId);
                                                    if (exists) {
                                                        String logMessage = catalogId + "Exist !!";
                                                        Uri uri = BusinessCardContentProvider.syncCatalogUri;
                                                        ContentResolver resolver = catalogDataStore.contentResolver;
                                                        if (resolver != null && uri != null) {
                                                            // The selection is built by concatenating the int
                                                            // id, with no selection arguments; id 42, for
                                                            // example, gives sync_catalog_id = 42.
                                                            resolver.delete(uri, "sync_catalog_id = " + catalogId, null);
                                                        }
                                                    } else {
                                                        String logMessage = catalogId + "Not Exist !!";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Runs after the loop whether or not anything was deleted.
                                    dispatchSync(0);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                boolean isActivityReady = ActivityUtils2.isActivityReady(context);
                                if (isActivityReady) {
                                    // ApiError carries the HTTP status; other Volley errors, such
                                    // as timeouts or no connection, just continue to phase 0.
                                    if (error instanceof ApiError) {
                                        ApiError apiError = (ApiError) error;
                                        StringHelper.newBuilderOne("Status Code: ").append(apiError.getCode()).toString();
                                        switch (apiError.getCode()) {
                                            case 400:
                                                // A 400 runs a guest login, and its action 3 repeats
                                                // this deletion step.
                                                refreshSessionThen(3);
                                                break;
                                            case 401:
                                                // On a 401 the replacement token arrives in
                                                // errCause; it is stored under session_token and
                                                // this method runs again. An empty or null errCause
                                                // ends the chain with no further call.
                                                String newToken = apiError.getErrCause();
                                                if (newToken != null && !newToken.isEmpty()) {
                                                    PreferencesManager preferencesManager = PreferencesManager.getInstance();
                                                    preferencesManager.editor.putString("session_token", newToken);
                                                    preferencesManager.editor.commit();
                                                    syncCatalogDeletions();
                                                }
                                                break;
                                            // Any other status skips the deletions and moves on to
                                            // phase 0.
                                            default:
                                                dispatchSync(0);
                                                break;
                                        }
                                    } else {
                                        AppUtils.getErrorMessage(error, context);
                                        // Non-ApiError failures also continue to phase 0.
                                        dispatchSync(0);
                                    }
                                }
                            }
                        });
                // Caching is off, so each run asks the server again.
                request.setShouldCache(false);
                // Volley's DefaultRetryPolicy with one retry and multiplier 1.0: each retry's
                // timeout grows by its own size, so a first wait of T ms is followed by one retry
                // that waits 2T ms.
                request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(), 1, 1.0f));
                // The request goes onto the shared queue; the method returns at once, and the
                // callbacks above run later.
                VolleyManager.getInstance(context).getRequestQueue().add(request);
            } else {
                refreshSessionThen(3);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sync JSON IDs with server (delete the local JSON records whose ids the server returns).
     */
    public final void syncJsonIds() {
        // Follows the same structure as syncCatalogDeletions, but works on the JSON list table,
        // continues with phase 2 and uses action 2 for a session refresh.
        try {
            String sessionToken = PreferencesManager.getInstance().getSessionToken();
            if (sessionToken != null) {
                if (sessionToken.length() != 0) {
                    IdListRequestBody requestBody = new IdListRequestBody();
                    // Sends the ids that queryUpdatedJsonIds returns from the JSON list store; the
                    // server answers with the ids to delete locally.
                    requestBody.setJsonIdList(jsonDataStore.queryUpdatedJsonIds());
                    String json = gson.toJson(requestBody, IdListRequestBody.class);

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sessionToken);
                    String url = ApiEndpoints.deletedJsonUrl;
                    GsonRequest<DataResponse2> request = new GsonRequest<>(
                            Request.Method.POST,
                            url,
                            json,
                            DataResponse2.class,
                            headers,
                            new Response.Listener<DataResponse2>() {
                                @Override
                                public void onResponse(DataResponse2 response) {
                                    StringHelper.newBuilderOne("Data:").append(response.getData()).toString();
                                    boolean isActivityReady = ActivityUtils2.isActivityReady(context);
                                    if (isActivityReady) {
                                        if (response.getData() != null && (response.getData() != null)) {
                                            if ((response.getData().getJsonIdList() != null) && response.getData().getJsonIdList().size() > 0) {
                                                response.getData().getJsonIdList().size();
                                                ArrayList<Integer> deletedJsonIds = response.getData().getJsonIdList();
                                                Iterator<Integer> iterator = deletedJsonIds.iterator();
                                                while (iterator.hasNext()) {
                                                    int jsonId = iterator.next().intValue();
                                                    DateUtils2 dateUtils = syncRecordStore;
                                                    if (dateUtils != null && jsonDataStore != null) {
                                                        // Looked up in the JSON list table by json_id before
                                                        // deleting, so ids without a local row are skipped.
                                                        boolean exists = dateUtils.recordExists(BusinessCardContentProvider.jsonListUri, null, "json_id", (long) jsonId);
                                                        if (exists) {
                                                            String logMessage = jsonId + "Exist !!";
                                                            Uri uri = BusinessCardContentProvider.jsonListUri;
                                                            ContentResolver resolver = jsonDataStore.contentResolver;
                                                            if (resolver != null && uri != null) {
                                                                // Deletes the JSON list rows with this json_id,
                                                                // through the resolver owned by jsonDataStore.
                                                                resolver.delete(uri, "json_id = " + jsonId, null);
                                                            }
                                                        } else {
                                                            String logMessage = jsonId + "Not Exist !!";
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The featured fetch follows once the deletions are done,
                                        // and also when none were returned.
                                        dispatchSync(2);
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    boolean isActivityReady = ActivityUtils2.isActivityReady(context);
                                    if (isActivityReady) {
                                        if (error instanceof ApiError) {
                                            ApiError apiError = (ApiError) error;
                                            StringHelper.newBuilderOne("Status Code: ").append(apiError.getCode()).toString();
                                            switch (apiError.getCode()) {
                                                case 400:
                                                    // A 400 re-runs this step after a guest login
                                                    // (action 2).
                                                    refreshSessionThen(2);
                                                    break;
                                                case 401:
                                                    // A 401 with a new token in errCause stores that
                                                    // token and retries; without a token the chain
                                                    // stops.
                                                    String newToken = apiError.getErrCause();
                                                    if (newToken != null && !newToken.isEmpty()) {
                                                        PreferencesManager preferencesManager = PreferencesManager.getInstance();
                                                        preferencesManager.editor.putString("session_token", newToken);
                                                        preferencesManager.editor.commit();
                                                        syncJsonIds();
                                                    }
                                                    break;
                                                default:
                                                    // Any other status code continues to the featured
                                                    // fetch.
                                                    dispatchSync(2);
                                                    break;
                                            }
                                        } else {
                                            AppUtils.getErrorMessage(error, context);
                                            dispatchSync(2);
                                        }
                                    }
                                }
                            });
                    request.setShouldCache(false);
                    request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(), 1, 1.0f));
                    VolleyManager.getInstance(context).getRequestQueue().add(request);
                    // The return keeps the session refresh below for the missing-token cases only.
                    return;
                }
            }
            // Reached when the token is null or empty; action 2 brings the run back here after the
            // login.
            refreshSessionThen(2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch the categories with their featured sample cards and store them locally.
     */
    public final void fetchFeaturedCategories() {
        // Unlike the two deletion steps, these callbacks only check that context is non-null
        // rather than that the activity is ready, and failures are reported to listener.
        try {
            String sessionToken = PreferencesManager.getInstance().getSessionToken();
            if (sessionToken != null) {
                if (sessionToken.length() != 0) {
                    CatalogInfo info = new CatalogInfo();
                    // The sub-category id is parsed again from the same resource instead of being
                    // read from subCategoryId.
                    info.setSubCategoryId(Integer.valueOf(context.getString(R.string.sticker_sub_cat_id)));
                    String json = new Gson().toJson(info, CatalogInfo.class);

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sessionToken);
                    String url = ApiEndpoints.featuredJsonSampleUrl;
                    GsonRequest<CategoryResponse> request = new GsonRequest<>(
                            Request.Method.POST,
                            url,
                            json,
                            CategoryResponse.class,
                            headers,
                            new Response.Listener<CategoryResponse>() {
                                @Override
                                public void onResponse(CategoryResponse response) {
                                    new StringBuilder("get AllLiveCategoryWithFutureSample :").append(response).toString();
                                    if (context != null) {
                                        if (response != null) {
                                            if (response.getData() != null) {
                                                if (response.getData().getCategoryList() != null) {
                                                    // The upsert, the preload and the paging below run
                                                    // only for a non-empty list; the stored-copy check
                                                    // after them runs for any non-null list.
                                                    if (response.getData().getCategoryList().size() > 0) {
                                                        response.getData().getCategoryList().size();
                                                        Iterator<Category> iterator = response.getData().getCategoryList().iterator();
                                                        while (iterator.hasNext()) {
                                                            Category category = iterator.next();
                                                            // Only categories with is_featured equal to 1 are
                                                            // written to the sync catalog table.
                                                            if (category.getIsFeatured().intValue() == 1) {
                                                                int catalogId = category.getCatalogId().intValue();
                                                                DateUtils2 dateUtils = syncRecordStore;
                                                                if (dateUtils != null && catalogDataStore != null) {
                                                                    boolean exists = dateUtils.recordExists(BusinessCardContentProvider.syncCatalogUri, null, "sync_catalog_id", (long) catalogId);
                                                                    // An existing row only gets its name and
                                                                    // updated_time refreshed; a new category is inserted
                                                                    // whole by addCategory.
                                                                    if (exists) {
                                                                        // Update existing category
                                                                        CatalogDataStore dataStore = catalogDataStore;
                                                                        if (dataStore != null) {
                                                                            Uri uri = BusinessCardContentProvider.syncCatalogUri;
                                                                            ContentResolver resolver = dataStore.contentResolver;
                                                                            if (resolver != null && uri != null) {
                                                                                category.toString();
                                                                                ContentValues values = new ContentValues();
                                                                                values.put("sync_catalog_name", category.getName());
                                                                                values.put("updated_time", category.getUpdatedAt());
                                                                                // The row is matched on the category's catalog id,
                                                                                // passed as a selection argument.
                                                                                resolver.update(uri, values, "sync_catalog_id =?", new String[]{String.valueOf(category.getCatalogId())});
                                                                                // notifyChange lets observers of syncCatalogUri
                                                                                // reload after each updated row.
                                                                                dataStore.contentResolver.notifyChange(uri, null);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        catalogDataStore.addCategory(category);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Preload sample images of featured cards (first two list positions at immediate priority, the rest at low priority)
                                                        int index = 0;
                                                        // A second pass walks the same list by position. For
                                                        // example, with featured categories at positions 0
                                                        // and 3, position 0's sample images load at
                                                        // IMMEDIATE priority and position 3's at LOW; a
                                                        // non-featured category at position 1 loads nothing
                                                        // and does not move the cut-off.
                                                        while (index < response.getData().getCategoryList().size()) {
                                                            if (response.getData().getCategoryList().get(index).getIsFeatured().intValue() == 1) {
                                                                if ((response.getData().getCategoryList().get(index).getFeaturedCards() != null) && response.getData().getCategoryList().get(index).getFeaturedCards().size() > 0) {
                                                                    if (index < 2) {
                                                                        // First two list positions: load images immediately
                                                                        for (JsonListObj card : response.getData().getCategoryList().get(index).getFeaturedCards()) {
                                                                            // Cards with a null or empty sample URL are skipped.
                                                                            if (card.getSampleImg() != null && !card.getSampleImg().isEmpty()) {
                                                                                loadSampleImage(CatalogSyncManager.this, card.getSampleImg());
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // Remaining featured images at low priority
                                                                        for (JsonListObj card : response.getData().getCategoryList().get(index).getFeaturedCards()) {
                                                                            if (card.getSampleImg() != null && !card.getSampleImg().isEmpty()) {
                                                                                String sampleImageUrl = card.getSampleImg();
                                                                                // The loader is recreated lazily, as in
                                                                                // loadSampleImage, so a cleared loader does not stop
                                                                                // the preload.
                                                                                if (imageLoader == null) {
                                                                                    imageLoader = new GlideImageLoader(context);
                                                                                }
                                                                                ((GlideImageLoader) imageLoader).preloadUrl(sampleImageUrl, new EmptyRequestListener(CatalogSyncManager.this), new SampleImageErrorListener(CatalogSyncManager.this, sampleImageUrl), false, Priority.LOW);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // index advances for every position, featured or
                                                            // not.
                                                            index++;
                                                        }
                                                        // Then the templates of every listed category are paged
                                                        // into the JSON list table, from the first page of the first
                                                        // category (fetchCatalogPage and CatalogResponseListener).
                                                        catalogs.clear();
                                                        // Every category in the response, featured or not,
                                                        // becomes the paging list.
                                                        catalogs.addAll(response.getData().getCategoryList());
                                                        // The cursor is reset to the first page of the first
                                                        // category; because page is 1, fetchCatalogPage
                                                        // clears items before its first request.
                                                        catalogIndex = 0;
                                                        page = 1;
                                                        fetchCatalogPage(CatalogSyncManager.this);
                                                    }
                                                    // The whole serialized response is compared
                                                    // exactly with the last stored copy. Only a
                                                    // changed response, or the answer to a screen's own
                                                    // sync (it has a listener), is saved and reloads the
                                                    // categories on screen: the Application's sync may
                                                    // have stored the same data after the screen read it.
                                                    String newData = new Gson().toJson(response);
                                                    String oldData = PreferencesManager.getInstance().preferences.getString("category_with_sample_sync", "");
                                                    // For example, a repeat of the stored response with
                                                    // no listener set changes nothing, while the same
                                                    // response with a listener set is saved again and
                                                    // the screen reloads.
                                                    if (!newData.equals(oldData) || listener != null) {
                                                        PreferencesManager preferencesManager = PreferencesManager.getInstance();
                                                        // The response is serialized a second time for
                                                        // storage; the resulting string equals newData.
                                                        preferencesManager.editor.putString("category_with_sample_sync", new Gson().toJson(response));
                                                        preferencesManager.editor.commit();
                                                        SyncListener listener = CatalogSyncManager.this.listener;
                                                        if (listener != null) {
                                                            // The listener must be a
                                                            // NEWBusinessCardMainActivity.CatalogSyncListener;
                                                            // any other SyncListener makes this cast throw
                                                            // ClassCastException.
                                                            NEWBusinessCardMainActivity.CatalogSyncListener activityListener =
                                                                    (NEWBusinessCardMainActivity.CatalogSyncListener) listener;

                                                            String tag = NEWBusinessCardMainActivity.TAG;
                                                            // Reloads the screen's categories, then hides its
                                                            // error progress bar if it has one.
                                                            activityListener.activity.loadCategories();

                                                            ProgressBar progressBar = activityListener.activity.errorProgress;
                                                            if (progressBar != null) {
                                                                progressBar.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A null context drops the error without any report.
                                    Context ctx = CatalogSyncManager.this.context;
                                    if (ctx != null) {
                                        String errorMessage;
                                        if (error instanceof ApiError) {
                                            ApiError apiError = (ApiError) error;
                                            StringHelper.newBuilderOne("Status Code: ").append(apiError.getCode()).toString();
                                            // showError stays true for a 400, so a 400 both starts
                                            // a guest login that retries this fetch and reports
                                            // the message to the listener; only a 401 suppresses
                                            // the report.
                                            boolean showError = true;
                                            switch (apiError.getCode()) {
                                                case 400:
                                                    refreshSessionThen(0);
                                                    break;
                                                case 401:
                                                    // The replacement token comes in errCause; without
                                                    // one, nothing retries and nothing is reported.
                                                    String newToken = apiError.getErrCause();
                                                    if (newToken != null && !newToken.isEmpty()) {
                                                        PreferencesManager preferencesManager = PreferencesManager.getInstance();
                                                        preferencesManager.editor.putString("session_token", newToken);
                                                        preferencesManager.editor.commit();
                                                        fetchFeaturedCategories();
                                                    }
                                                    showError = false;
                                                    break;
                                                // Other status codes stop the chain here after the
                                                // report, so catalog paging does not start.
                                                default:
                                                    break;
                                            }
                                            if (showError) {
                                                SyncListener listener = CatalogSyncManager.this.listener;
                                                if (listener != null) {
                                                    errorMessage = apiError.getMessage();
                                                    ((NEWBusinessCardMainActivity.CatalogSyncListener) listener).onSyncError(errorMessage);
                                                }
                                            }
                                        } else {
                                            // For timeouts and other non-ApiError failures,
                                            // AppUtils turns the error into the message given to
                                            // the listener.
                                            errorMessage = AppUtils.getErrorMessage(error, ctx);
                                            SyncListener listener = CatalogSyncManager.this.listener;
                                            if (listener != null) {
                                                ((NEWBusinessCardMainActivity.CatalogSyncListener) listener).onSyncError(errorMessage);
                                            }
                                        }
                                    }
                                }
                            });
                    request.setShouldCache(false);
                    request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(), 1, 1.0f));
                    VolleyManager.getInstance(context).getRequestQueue().add(request);
                    return;
                }
            }
            // With a missing token, a guest login runs and action 0 comes back to this method.
            refreshSessionThen(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Load the bundled categories from the local asset file and store them in the database.
     */
    public void loadCategoriesFromAsset() {
        // Reads category.json from the app's assets and upserts each category into the sync
        // catalog table on the calling thread, with no network call.
        ArrayList<CatalogItem> assetCategories = new ArrayList<>();
        String jsonString = AppUtils.readAssetFile(context, "category.json");
        CategoryListResponse categoryResponse = gson.fromJson(jsonString, CategoryListResponse.class);
        // The parsed response must hold a non-null category list, because it is passed straight to
        // addAll.
        assetCategories.addAll(categoryResponse.getResponse().getCategoryList());
        assetCategories.size();
        Iterator<CatalogItem> iterator = assetCategories.iterator();
        while (iterator.hasNext()) {
            CatalogItem category = iterator.next();
            DateUtils2 dateUtils = syncRecordStore;
            // If either store is missing, the category is skipped.
            if (dateUtils != null && catalogDataStore != null) {
                // Each category's JSON list is wrapped in an OfflineImageList and serialized, so
                // offline_json holds one JSON object per category.
                OfflineImageList jsonListWrapper = new OfflineImageList();
                jsonListWrapper.setImageList(category.getJsonListObj());
                String jsonList = gson.toJson(jsonListWrapper);
                int catalogId = category.getCatalogId().intValue();
                // The upsert is keyed on sync_catalog_id: an existing row is updated, and any
                // other category is inserted.
                boolean exists = dateUtils.recordExists(BusinessCardContentProvider.syncCatalogUri, null, "sync_catalog_id", (long) catalogId);
                if (exists) {
                    CatalogDataStore dataStore = catalogDataStore;
                    if (dataStore != null) {
                        Uri uri = BusinessCardContentProvider.syncCatalogUri;
                        // The Category is built with 1 as its third argument and the serialized
                        // list as its fourth; the update below reads offline_json and is_offline
                        // back from it.
                        Category cat = new Category(category.getCatalogId(), category.getName(), 1, jsonList);
                        ContentResolver resolver = dataStore.contentResolver;
                        if (resolver != null && uri != null) {
                            cat.toString();
                            // Unlike the featured update, this one writes offline_json and
                            // is_offline along with the name and leaves updated_time alone.
                            ContentValues values = new ContentValues();
                            values.put("sync_catalog_name", cat.getName());
                            values.put("offline_json", cat.getOffline_json());
                            values.put("is_offline", cat.getIs_offline());
                            resolver.update(uri, values, "sync_catalog_id =?", new String[]{String.valueOf(cat.getCatalogId())});
                            dataStore.contentResolver.notifyChange(uri, null);
                        }
                    }
                } else {
                    // A new row gets the same values through addCategory.
                    catalogDataStore.addCategory(new Category(category.getCatalogId(), category.getName(), 1, jsonList));
                }
            }
        }
    }

    /**
     * Logs in as a guest with an empty JSON body and no auth headers, stores the returned token
     * and resumes the step chosen by nextAction: 0 is the featured fetch, 1 a catalog page, 2 the
     * JSON-id sync, 3 the catalog deletions and 4 the sample page. Any other code only stores the
     * token.
     */
    public final void refreshSessionThen(final int nextAction) {
        try {
            Request requestObj = new GsonRequest<>(Request.Method.POST, ApiEndpoints.loginForGuestUrl,
                    "{}",
                    SessionResponse.class,
                    null,
                    new Response.Listener<SessionResponse>() {
                        @Override
                        public void onResponse(SessionResponse response) {
                            String sessionToken = SessionResponse.tokenOf(response);

                            // A null or empty token leaves the stored token unchanged and ends the
                            // chain, since no step is resumed.
                            if (sessionToken != null && sessionToken.length() > 0) {
                                PreferencesManager.getInstance().setSessionToken(response.getResponse().getSessionToken());
                                switch (nextAction) {
                                    case 1:
                                        fetchCatalogPage(CatalogSyncManager.this);
                                        break;
                                    case 2:
                                        syncJsonIds();
                                        break;
                                    case 3:
                                        syncCatalogDeletions();
                                        return;
                                    case 4:
                                        fetchJsonPage(CatalogSyncManager.this);
                                        return;
                                    case 0:
                                        fetchFeaturedCategories();
                                        return;
                                }
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.getMessage();
                            // Only a ready screen reports the failure to the listener; the chain
                            // stops either way, because no step is retried.
                            boolean isActivityReady = ActivityUtils2.isActivityReady(context);
                            if (isActivityReady) {
                                String errorMessage = AppUtils.getErrorMessage(error, context);
                                SyncListener listener = CatalogSyncManager.this.listener;
                                if (listener != null) {
                                    ((NEWBusinessCardMainActivity.CatalogSyncListener) listener).onSyncError(errorMessage);
                                }
                            }
                        }
                    });
            // The login request is enqueued only while the screen behind context is ready;
            // otherwise nothing is sent and the waiting step is never resumed.
            if (ActivityUtils2.isActivityReady(context)) {
                requestObj.setShouldCache(false);
                requestObj.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(), 1, 1.0f));
                VolleyManager.getInstance(context).getRequestQueue().add(requestObj);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Preload a sample image with immediate priority.
     */
    public static void loadSampleImage(CatalogSyncManager syncManager, String imageUrl) {
        // Recreates the loader if it was set to null, then preloads at IMMEDIATE priority;
        // EmptyRequestListener and SampleImageErrorListener receive the outcome, the latter
        // together with the URL.
        if (syncManager.imageLoader == null) {
            syncManager.imageLoader = new GlideImageLoader(syncManager.context);
        }
        ((GlideImageLoader) syncManager.imageLoader).preloadUrl(imageUrl, new EmptyRequestListener(syncManager), new SampleImageErrorListener(syncManager, imageUrl), false, Priority.IMMEDIATE);
    }

    /**
     * Fetch a page of catalog JSON data (Volley GsonRequest).
     */
    public static void fetchJsonPage(CatalogSyncManager manager) {
        try {
            PreferencesManager prefs = PreferencesManager.getInstance();
            String sessionToken = prefs.getSessionToken();
            if (sessionToken != null && sessionToken.length() != 0) {
                CatalogInfo info = new CatalogInfo();
                // The body holds the current page, catalog id 0, 20 items and last sync time "0";
                // unlike fetchCatalogPage, it sends no stored sync time.
                info.setPage(manager.page);
                info.setCatalogId(0);
                info.setItemCount(20);
                info.setSubCategoryId(manager.subCategoryId);
                info.setLastSyncTime("0");
                String json = manager.gson.toJson(info, CatalogInfo.class);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionToken);
                String url = ApiEndpoints.jsonSampleUrl;
                GsonRequest<SyncResponse> request = new GsonRequest<>(
                        Request.Method.POST,
                        url,
                        json,
                        SyncResponse.class,
                        headers,
                        new SampleListResponseListener(manager),
                        new ErrorResponseListener(manager));
                request.cacheKeyParams.put("api_name", ApiEndpoints.jsonSampleUrl);
                request.cacheKeyParams.put("request_json", json);
                // Caching is on, but the entry under this request's key is invalidated just below
                // with fullExpire false, which makes Volley keep the data but mark it as needing a
                // refresh. A cached copy can therefore be delivered first and the network answer
                // after it, so SampleListResponseListener may run twice.
                request.setShouldCache(true);
                // Invalidate cached response for this request
                VolleyManager.getInstance(manager.context).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
                request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(), 1, 1.0f));
                VolleyManager.getInstance(manager.context).getRequestQueue().add(request);
                return;
            }
            // With no token, a guest login runs and action 4 comes back here.
            manager.refreshSessionThen(4);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Fetch a page of catalog metadata (Volley GsonRequest).
     */
    public static void fetchCatalogPage(CatalogSyncManager manager) {
        try {
            PreferencesManager prefs = PreferencesManager.getInstance();
            String sessionToken = prefs.getSessionToken();
            if (sessionToken != null && sessionToken.length() != 0) {
                int lastCatalogId = 0;
                // If catalogIndex is past the end of catalogs, lastCatalogId stays 0: every catalog
                // is paged, and the newest samples of all catalogs are loaded (fetchJsonPage).
                if (manager.catalogs.size() > manager.catalogIndex) {
                    // The catalog id is unboxed; a catalog whose id is 0 also ends the paging and
                    // leads to fetchJsonPage.
                    lastCatalogId = manager.catalogs.get(manager.catalogIndex).getCatalogId();
                }
                if (lastCatalogId != 0) {
                    // Page 1 starts a new catalog, so the items collected for the previous one are
                    // dropped.
                    if (manager.page == 1) {
                        manager.items.clear();
                    }
                    CatalogInfo info = new CatalogInfo();
                    info.setPage(manager.page);
                    info.setCatalogId(lastCatalogId);
                    // Up to 100 templates per page, against 20 in fetchJsonPage.
                    info.setItemCount(100);
                    info.setSubCategoryId(manager.subCategoryId);
                    // Sends this catalog's stored last sync time, read per catalog from the sync
                    // catalog store.
                    info.setLastSyncTime(manager.catalogDataStore.getLastSyncTime(lastCatalogId));
                    String json = manager.gson.toJson(info, CatalogInfo.class);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sessionToken);
                    String url = ApiEndpoints.jsonSampleUrl;
                    // CatalogResponseListener receives the catalog id along with the response;
                    // errors go to CatalogPageErrorListener.
                    GsonRequest<SyncResponse> request = new GsonRequest<>(
                            Request.Method.POST,
                            url,
                            json,
                            SyncResponse.class,
                            headers,
                            new CatalogResponseListener(manager, lastCatalogId),
                            new CatalogPageErrorListener(manager));
                    // Not cached, unlike the fetchJsonPage request to the same URL.
                    request.setShouldCache(false);
                    request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(), 1, 1.0f));
                    VolleyManager.getInstance(manager.context).getRequestQueue().add(request);
                    return;
                }
                // Also reached when catalogs is empty, so with no categories the sample page is
                // fetched directly.
                fetchJsonPage(manager);
                return;
            }
            // With no token, a guest login runs and action 1 repeats this request with the same
            // catalogIndex and page.
            manager.refreshSessionThen(1);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Load a sample image and, once the bitmap is ready, store a cached record for its JSON id in the local DB.
     */
    public final void downloadAndStoreSample(final String sampleImageUrl, final int jsonId) {
        try {
            if (imageLoader == null) {
                imageLoader = new GlideImageLoader(context);
            }
            ((GlideImageLoader) imageLoader).loadBitmapUrl(null, sampleImageUrl, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its normal failure handling; nothing
                    // is stored, so the record stays as phase 0 read it.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    // Returning false lets Glide deliver the bitmap to the SimpleTarget below,
                    // where the record is stored.
                    return false;
                }
            }, new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    try {
                        // A fresh item is handed to the store with only the URL, is_cache 1 and
                        // the json id set; its other fields are not set here.
                        CatalogItem catalogItem = new CatalogItem();
                        catalogItem.setSampleImage(sampleImageUrl);
                        catalogItem.setIs_cache(1);
                        catalogItem.setJsonId(jsonId);
                        if (jsonDataStore != null) {
                            CatalogStore catalogStore = jsonDataStore;
                            if (catalogStore != null) {
                                // AsyncTask.execute runs StoreJsonTask on AsyncTask's serial
                                // executor, so the database write happens off the calling thread
                                // and queued stores run one at a time.
                                AsyncTask.execute(new StoreJsonTask(catalogStore, catalogItem));
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, Priority.LOW);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

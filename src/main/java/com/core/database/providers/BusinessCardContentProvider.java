package com.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import unnamed.ContentUriEntry;

/**
 * The app's SQLite tables behind the authority in the app_content_provider string: drafts
 * (re_edit), the synced card list (json_list), unlocked catalogs (catalog) and synced categories
 * with their sync state (sync_catalog). Callers address one table under several names; each name
 * below is the same URI.
 */
public class BusinessCardContentProvider extends ContentProvider {

    /** Equals the string app_content_provider and the authority in AndroidManifest.xml. */
    public static final String AUTHORITY = "com.logodesigner.iconmaker";

    public static final String[] TABLES = {"re_edit", "json_list", "catalog", "sync_catalog"};

    /** Drafts the user saved from the editor: the card as JSON in json_data, row id = re-edit id. */
    public static final Uri designUri = Uri.parse("content://" + AUTHORITY + "/" + TABLES[0]), DESIGN_URI = designUri,
            i = designUri;
    /** Cards of each synced catalog, keyed by json_id. */
    public static final Uri jsonListUri = Uri.parse("content://" + AUTHORITY + "/" + TABLES[1]),
            JSON_CONTENT_URI = jsonListUri;
    /** Catalogs unlocked by the user, keyed by catalog_id. */
    public static final Uri catalogUri = Uri.parse("content://" + AUTHORITY + "/" + TABLES[2]),
            CATALOG_CONTENT_URI = catalogUri;
    /** Synced categories, their offline JSON and last sync time, keyed by sync_catalog_id. */
    public static final Uri syncCatalogUri = Uri.parse("content://" + AUTHORITY + "/" + TABLES[3]),
            SYNC_STATUS_CONTENT_URI = syncCatalogUri;
    /**
     * The in-house ads table, which lives in ObAdsContentProvider: its authority is the one
     * ContentUriRouter builds, app_content_provider + "." + ob_ads_content_provider.
     */
    public static final Uri ADVERTISE_URI = Uri.parse("content://" + AUTHORITY + ".obadsprovider/"
            + ContentUriEntry.ADVERTISE.uriBasePath);

    public static final String[] CREATE_TABLES = {
            "CREATE TABLE re_edit (id INTEGER PRIMARY KEY AUTOINCREMENT, json_data TEXT,"
                    + " updated_time TEXT, created_time TEXT)",
            "CREATE TABLE json_list (id INTEGER PRIMARY KEY AUTOINCREMENT, catalog_id INTEGER,"
                    + " catalog_name TEXT, sample_image TEXT, is_cache INTEGER, is_featured INTEGER,"
                    + " is_free INTEGER, json_id INTEGER, json_data TEXT, updated_time TEXT, created_time TEXT)",
            "CREATE TABLE catalog (id INTEGER PRIMARY KEY AUTOINCREMENT, catalog_id INTEGER,"
                    + " create_time TEXT, update_time TEXT)",
            "CREATE TABLE sync_catalog (id INTEGER PRIMARY KEY AUTOINCREMENT, sync_catalog_id INTEGER,"
                    + " sync_catalog_name TEXT, last_sync_time TEXT, offline_json TEXT, is_offline INTEGER,"
                    + " updated_time TEXT, created_at TEXT)"
    };

    public final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public SQLiteOpenHelper databaseHelper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        for (int table = 0; table < TABLES.length; table++) {
            uriMatcher.addURI(AUTHORITY, TABLES[table], table);
        }
        databaseHelper = new SQLiteOpenHelper(context, "business_card.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    public final String tableOf(Uri uri) {
        int table = uriMatcher.match(uri);
        if (table == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return TABLES[table];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = databaseHelper.getReadableDatabase().query(tableOf(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = databaseHelper.getWritableDatabase().insert(tableOf(uri), null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return databaseHelper.getWritableDatabase().update(tableOf(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return databaseHelper.getWritableDatabase().delete(tableOf(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + tableOf(uri);
    }
}

/*
 * Serves the single SQLite file ob_ads.db through the ContentResolver calls. Each operation asks
 * router which entry the URI names and uses that entry's uriBasePath as the table name. The
 * router's path and the table created below must therefore stay the same string. The schema is
 * built once, when the helper first opens a database at version 1.
 */
package com.talrono.obinhouseads.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

import unnamed.ContentUriRouter;

/**
 * The in-house ads table (advertise) behind the authority ContentUriRouter builds. Its URI names,
 * here and BusinessCardContentProvider.ADVERTISE_URI, are one URI.
 */
public class ObAdsContentProvider extends ContentProvider {

    /**
     * These three names hold one Uri object, so callers may use any of them interchangeably.
     */
    public static final Uri CONTENT_URI = BusinessCardContentProvider.ADVERTISE_URI, CONTENT_URI_ADVERTISE = CONTENT_URI,
            ADVERTISE_URI = CONTENT_URI;

    public ContentUriRouter router;
    public SQLiteOpenHelper databaseHelper;

    @Override
    public boolean onCreate() {
        // The router is built in onCreate, which the platform runs before any query, insert,
        // update, delete or getType call reaches this provider.
        router = new ContentUriRouter(getContext());
        // Constructing the helper opens nothing. Its onCreate below runs only on the first
        // getReadableDatabase or getWritableDatabase call, when the file does not exist yet.
        databaseHelper = new SQLiteOpenHelper(getContext(), "ob_ads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The table is named advertise. A URI whose resolved entry has any other
                // uriBasePath names no table, and the SQLite call for it fails.
                db.execSQL("CREATE TABLE advertise (id INTEGER PRIMARY KEY AUTOINCREMENT, adv_id INTEGER,"
                        + " adv_name TEXT, adv_description TEXT, adv_rating REAL, adv_call_to_action_text TEXT,"
                        + " adv_call_to_action_background TEXT, adv_call_to_action_text_color TEXT,"
                        + " adv_call_to_action_is_visible INTEGER, adv_play_url TEXT, adv_banner_image TEXT,"
                        + " adv_banner_gif_image TEXT, adv_logo_image TEXT, adv_is_content_type INTEGER,"
                        + " adv_is_banner_cache INTEGER, adv_is_logo_cache INTEGER, display_order_time TEXT,"
                        + " updated_time TEXT, created_time TEXT)");
            }

            // The version stays 1, so an existing database keeps its old columns. A schema change
            // needs the version raised in the constructor and the migration written here.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = databaseHelper.getReadableDatabase().query(router.resolveEntry(uri).uriBasePath, projection,
                selection, selectionArgs, null, null, sortOrder);
        // Lets this cursor be told when a change is notified on this uri or its descendants.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = databaseHelper.getWritableDatabase().insert(router.resolveEntry(uri).uriBasePath, null, values);
        // SQLite returns -1 when the row cannot be inserted, and the caller then gets null. On
        // success, for example row id 7, the result is the given uri with /7 appended.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed. A null selection changes every row in the table.
        return databaseHelper.getWritableDatabase().update(router.resolveEntry(uri).uriBasePath, values, selection,
                selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row, and the count returned is the number removed.
        return databaseHelper.getWritableDatabase().delete(router.resolveEntry(uri).uriBasePath, selection,
                selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as a directory type, for example vnd.android.cursor.dir/advertise.
        return "vnd.android.cursor.dir/" + router.resolveEntry(uri).uriBasePath;
    }
}

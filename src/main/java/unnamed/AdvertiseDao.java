/*
 * Maps advertise records to and from rows of the content provider's advertise table.
 * toContentValues builds a row for writing with both image-cache flags cleared. The two queries
 * read rows back split by those flags: getCachedAdvertise returns rows whose banner and logo are
 * both downloaded, and getNonCachedAdvertise returns rows where either one is still missing. Both
 * queries order by newest display order first and go through the ContentResolver taken from the
 * constructor's context.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import java.util.ArrayList;

public class AdvertiseDao {



    /**
     * This stays null when the constructor gets a null context; both queries then skip the
     * provider and return an empty list.
     */
    public ContentResolver contentResolver;

    public AdvertiseDao(Context context) {
        if (context != null)
            contentResolver = context.getContentResolver();
    }


    /**
     *
     * @param obAdsAdvertise class which contain advertise information.
     * @return advertise all column name and its value.
     */
    public final ContentValues toContentValues(AdvertiseInfo obAdsAdvertise) {
        // Every write starts with adv_is_banner_cache and adv_is_logo_cache set to "0", so a newly
        // written row shows up in getNonCachedAdvertise until both flags are set to 1.
        ContentValues contentValues = new ContentValues();
        contentValues.put("adv_id", obAdsAdvertise.getAdsId());
        contentValues.put("adv_name", obAdsAdvertise.getName());
        contentValues.put("adv_description", obAdsAdvertise.getAppDescription());
        contentValues.put("adv_rating", Float.valueOf(obAdsAdvertise.getRating()));
        contentValues.put("adv_call_to_action_text", obAdsAdvertise.getCtaText());
        contentValues.put("adv_call_to_action_background", obAdsAdvertise.getCtaBgColor());
        contentValues.put("adv_call_to_action_text_color", obAdsAdvertise.getCtaTextColor());
        contentValues.put("adv_call_to_action_is_visible", obAdsAdvertise.getCtaIsVisible());
        contentValues.put("adv_play_url", obAdsAdvertise.getUrl());
        contentValues.put("adv_banner_image", obAdsAdvertise.getFgCompressedImg());
        contentValues.put("adv_banner_gif_image", obAdsAdvertise.getFeatureGraphicGif());
        contentValues.put("adv_logo_image", obAdsAdvertise.getAppLogoThumbnailImg());
        contentValues.put("adv_is_content_type", obAdsAdvertise.getContentType());
        contentValues.put("adv_is_banner_cache", "0");
        contentValues.put("adv_is_logo_cache", "0");
        // display_order_time takes the ad's update time and drives the DESC ordering of both
        // queries; the created and updated times are both stamped with the current time.
        contentValues.put("display_order_time", obAdsAdvertise.getUpdateTime());
        contentValues.put("updated_time", AdsDatabaseUtils.currentTimestamp());
        contentValues.put("created_time", AdsDatabaseUtils.currentTimestamp());
        return contentValues;
    }


    /**
     *
     * @return List of advertise that already downloaded completely
     */
    public ArrayList<AdvertiseInfo> getCachedAdvertise() {

        ArrayList<AdvertiseInfo> adsList = new ArrayList<>();
        Uri uri = ObAdsContentProvider.ADVERTISE_URI;
        ContentResolver resolverInstance = contentResolver;
        if (resolverInstance != null && uri != null) {
            // Both flags must equal 1, so a row with only one image downloaded is left out here
            // and is returned by getNonCachedAdvertise instead.
            String constraint = "adv_is_banner_cache = ? AND adv_is_logo_cache = ?";
            String[] selectionArgs = {String.valueOf(1), String.valueOf(1)};

            String orderBy = "display_order_time DESC";
            // A null projection returns every column, and the loop reads the ones it needs by
            // name.
            Cursor cursor = resolverInstance.query(uri, null, constraint, selectionArgs, orderBy);
            if (cursor != null) {
                // When moveToFirst returns false there are no rows, so the list stays empty; the
                // cursor is still closed below.
                if (cursor.moveToFirst()) {
                    do {
                        AdvertiseInfo obAdsAdvertise = new AdvertiseInfo();
                        obAdsAdvertise.setAdsId(cursor.getInt(cursor.getColumnIndex("adv_id")));
                        obAdsAdvertise.setName(cursor.getString(cursor.getColumnIndex("adv_name")));
                        obAdsAdvertise.setAppDescription(cursor.getString(cursor.getColumnIndex("adv_description")));
                        // The rating is read as text and parsed with Float.valueOf, so the stored
                        // value must be a number that Float.valueOf can parse.
                        obAdsAdvertise.setRating(Float.valueOf(cursor.getString(cursor.getColumnIndex("adv_rating"))));
                        obAdsAdvertise.setCtaText(cursor.getString(cursor.getColumnIndex("adv_call_to_action_text")));
                        obAdsAdvertise.setCtaBgColor(cursor.getString(cursor.getColumnIndex("adv_call_to_action_background")));
                        obAdsAdvertise.setCtaTextColor(cursor.getString(cursor.getColumnIndex("adv_call_to_action_text_color")));
                        obAdsAdvertise.setCtaIsVisible(cursor.getInt(cursor.getColumnIndex("adv_call_to_action_is_visible")));
                        obAdsAdvertise.setUrl(cursor.getString(cursor.getColumnIndex("adv_play_url")));
                        obAdsAdvertise.setFgCompressedImg(cursor.getString(cursor.getColumnIndex("adv_banner_image")));
                        obAdsAdvertise.setFgGifImg(cursor.getString(cursor.getColumnIndex("adv_banner_gif_image")));
                        obAdsAdvertise.setAppLogoThumbnailImg(cursor.getString(cursor.getColumnIndex("adv_logo_image")));
                        obAdsAdvertise.setContentType(cursor.getInt(cursor.getColumnIndex("adv_is_content_type")));
                        obAdsAdvertise.setIsBannerCache(cursor.getInt(cursor.getColumnIndex("adv_is_banner_cache")));
                        obAdsAdvertise.setIsLogoCache(cursor.getInt(cursor.getColumnIndex("adv_is_logo_cache")));
                        adsList.add(obAdsAdvertise);
                    } while (cursor.moveToNext());
                }

                cursor.close();
            } else {
                Log.e("ObAdsAdvertiseDAO", "advertise cursor is null");
            }
            }
        Log.i("ObAdsAdvertiseDAO", " Total Cache ObAdsAdvertise :" + String.valueOf(adsList.size()));
        return adsList;
        }

/**
 *
 *
 * @return List of advertise which are not downloaded or still downloading.
 */
    public ArrayList<AdvertiseInfo> getNonCachedAdvertise() {

        ArrayList<AdvertiseInfo> adsList = new ArrayList<>();
        Uri uri = ObAdsContentProvider.ADVERTISE_URI;
        ContentResolver resolverInstance = contentResolver;
        if (resolverInstance != null && uri != null) {
            // The OR with 0 selects a row when either flag is 0; for example, a row with banner 1
            // and logo 0 is returned here.
            String constraint = "adv_is_banner_cache = ? OR adv_is_logo_cache = ?";
            String[] selectionArgs = {String.valueOf(0), String.valueOf(0)};
            String orderBy = "display_order_time DESC";
            Cursor cursor = resolverInstance.query(uri, null, constraint, selectionArgs, orderBy);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AdvertiseInfo obAdsAdvertise = new AdvertiseInfo();
                        obAdsAdvertise.setAdsId(cursor.getInt(cursor.getColumnIndex("adv_id")));
                        obAdsAdvertise.setName(cursor.getString(cursor.getColumnIndex("adv_name")));
                        obAdsAdvertise.setAppDescription(cursor.getString(cursor.getColumnIndex("adv_description")));
                        obAdsAdvertise.setRating(Float.valueOf(cursor.getString(cursor.getColumnIndex("adv_rating"))));
                        obAdsAdvertise.setCtaText(cursor.getString(cursor.getColumnIndex("adv_call_to_action_text")));
                        obAdsAdvertise.setCtaBgColor(cursor.getString(cursor.getColumnIndex("adv_call_to_action_background")));
                        obAdsAdvertise.setCtaTextColor(cursor.getString(cursor.getColumnIndex("adv_call_to_action_text_color")));
                        obAdsAdvertise.setCtaIsVisible(cursor.getInt(cursor.getColumnIndex("adv_call_to_action_is_visible")));
                        obAdsAdvertise.setUrl(cursor.getString(cursor.getColumnIndex("adv_play_url")));
                        obAdsAdvertise.setFgCompressedImg(cursor.getString(cursor.getColumnIndex("adv_banner_image")));
                        obAdsAdvertise.setFgGifImg(cursor.getString(cursor.getColumnIndex("adv_banner_gif_image")));
                        obAdsAdvertise.setAppLogoThumbnailImg(cursor.getString(cursor.getColumnIndex("adv_logo_image")));
                        obAdsAdvertise.setContentType(cursor.getInt(cursor.getColumnIndex("adv_is_content_type")));
                        obAdsAdvertise.setIsBannerCache(cursor.getInt(cursor.getColumnIndex("adv_is_banner_cache")));
                        obAdsAdvertise.setIsLogoCache(cursor.getInt(cursor.getColumnIndex("adv_is_logo_cache")));
                        adsList.add(obAdsAdvertise);
                    } while (cursor.moveToNext());
                }

                cursor.close();
            } else {
                Log.e("ObAdsAdvertiseDAO", "advertise cursor is null");
            }
            }
        // An empty list here is what makes AdHost.cacheAdvertise fall back to a full server sync.
        Log.i("ObAdsAdvertiseDAO", " Total nonCache ObAdsAdvertise :" + String.valueOf(adsList.size()));
        return adsList;
        }
    }

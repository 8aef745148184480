/*
 * Keeps the local advert table in step with the ad server and preloads each advert's images.
 * syncAdvertises reads every stored advert id and sends them as a JSON POST through the Volley
 * queue, together with the app id, the stored last sync time and the platform id; the reply is
 * handled later in listeners. A reply saves the new last sync time, deletes local rows for the ids
 * in its advertise id list, then updates or inserts each advert in its link list and passes it to
 * cacheImage2. cacheImage2 preloads banner and logo images with Glide and, when a load succeeds,
 * flags the advert as cached and queues a background database update. A 400 or 401 whose error
 * cause holds a token stores that token and re-runs the sync once, guarded by retriedWithNewToken.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import java.util.ArrayList;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public class AdvertiseSyncManager {

    public Context context;
    public ImageLoader imageLoader;
    public AdvertiseDao advertiseDao;
    public AdsDatabaseUtils databaseUtils;
    /**
     * Reused for every reply: it is cleared and refilled from the link list before the update
     * loop, so it holds only the adverts of the latest reply.
     */
    public ArrayList<AdvertiseInfo> adverts = new ArrayList<>();
    /**
     * True while the sync re-runs after a 400 or 401 that carried a new session token, so that a
     * second such answer ends the sync instead of re-running it again.
     */
    public boolean retriedWithNewToken;

    /**
     * The DAO is always set here, so syncAdvertises proceeds unless the public field is later
     * cleared.
     */
    public AdvertiseSyncManager(Context context) {
        this.context = context;
        advertiseDao = new AdvertiseDao(context);
        databaseUtils = new AdsDatabaseUtils(context);
        imageLoader = new GlideImageLoader(context);
    }

    /**
     * Preloads an advert's banner and logo separately, each only when its URL is non-empty and its
     * cache flag on the ad object is still 0; a successful load sets that flag to 1 and queues the
     * stored update on a background thread.
     */
    public void cacheImage2(AdvertiseInfo ad) {
        Log.e("ObAdsSyncAdvertise", "cacheImage()");
        // The loader is rebuilt if the public field was cleared, because both preloads below call
        // it.
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(context);
        }
        // When the context fails AppUtils.isValid, nothing is loaded and the call only logs.
        if (AppUtils.isValid(context)) {
            final String advertiseFeaturedImage, advertiseThumbnailImage;

            // Content type 2 uses the GIF feature graphic and any other type uses the compressed
            // image; a missing URL becomes "", so the check below skips the banner.
            if (ad.getContentType() == 2) {
                advertiseFeaturedImage = ad.getFeatureGraphicGif() != null ? ad.getFeatureGraphicGif() : "";
            } else {
                advertiseFeaturedImage = ad.getFgCompressedImg() != null ? ad.getFgCompressedImg() : "";
            }
            // Not defaulted like the banner URL, so the logo check below must handle null as well
            // as empty.
            advertiseThumbnailImage = ad.getAppLogoThumbnailImg();

            // The flag is read from the ad object, so an advert already marked 1 in memory is not
            // fetched again.
            if (advertiseFeaturedImage != null && !advertiseFeaturedImage.isEmpty() && ad.getIsBannerCache() == 0) {
                imageLoader.preloadUrl(advertiseFeaturedImage, new RequestListener<Drawable>() {
                    // Both listener callbacks return false, which lets Glide carry on with its
                    // normal handling, so the target below still receives the image on success.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }, new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Drawable drawable = (Drawable) resource;
                        Log.i("ObAdsSyncAdvertise", "Cache Banner Successfully.");
                        try {
                            // The flag is set on the ad before the task is queued, since the task
                            // is handed this same object.
                            ad.setIsBannerCache(1);
                            if (advertiseDao != null)
                                AsyncTask.execute(new BannerCacheUpdateTask(advertiseDao, ad));
                        } catch (Throwable exception) {
                            // Any throwable from flagging or queueing is printed and not rethrown
                            // out of the Glide callback.
                            exception.printStackTrace();
                        }
                    }
                }, false, Priority.IMMEDIATE);
            }
            // Same rule as the banner: only a non-empty URL whose cache flag is still 0 is
            // preloaded.
            if (advertiseThumbnailImage != null && !advertiseThumbnailImage.isEmpty() && ad.getIsLogoCache() == 0) {
                imageLoader.preloadUrl(advertiseThumbnailImage, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }, new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Drawable drawable = (Drawable) resource;
                        Log.i("ObAdsSyncAdvertise", "Cache Logo Successfully.");
                        try {
                            // Set before the update task is created, as the task receives this
                            // same ad object.
                            ad.setIsLogoCache(1);
                            if (advertiseDao != null)
                                AsyncTask.execute(new LogoCacheUpdater(advertiseDao, ad));
                        } catch (Throwable exception) {
                            exception.printStackTrace();
                        }
                    }
                }, false, Priority.IMMEDIATE);
            }
        } else {
            Log.i("ObAdsSyncAdvertise", "cacheImage: else part");
        }
    }

    /**
     * Returns once the request is queued; all results arrive in the listeners below, and the error
     * listener may call this method once more.
     */
    public void syncAdvertises() {
        if (advertiseDao == null) {
            return;
        }
        AdvertiseSyncRequest syncRequest = new AdvertiseSyncRequest();
        syncRequest.setAppId(AdsSessionManager.getInstance().getAppId());

        // collect the ids of all stored advertises, oldest update first
        ArrayList<Integer> advertiseIdList = new ArrayList<>();
        Uri advertiseUri = ObAdsContentProvider.CONTENT_URI_ADVERTISE;
        ContentResolver contentResolver = advertiseDao.contentResolver;
        // With no resolver or URI the id list stays empty and the request is still sent.
        if (contentResolver != null && advertiseUri != null) {
            Cursor cursor = contentResolver.query(advertiseUri, null, null, null, "updated_time ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        advertiseIdList.add(cursor.getInt(cursor.getColumnIndex("adv_id")));
                    } while (cursor.moveToNext());
                }
                // The cursor is closed only after every row's id has been read into the list.
                cursor.close();
            } else {
                Log.e("ObAdsAdvertiseDAO", "advertise cursor is null");
            }
        }
        Log.i("ObAdsAdvertiseDAO", " Total Adv Id :" + advertiseIdList.size());
        syncRequest.setAdvertiseIdList(advertiseIdList);
        // "0" is sent when no sync time is stored yet; the value changes only when a successful
        // reply saves a new one.
        syncRequest.setLastSyncTime(AdsSessionManager.getInstance().preferences.getString("advertise_last_sync", "0"));
        // The platform id string resource is parsed with Integer.valueOf, so a non-numeric value
        // throws here before any request is built.
        syncRequest.setPlatform(Integer.valueOf(context.getString(R.string.plateform_id)));

        Gson gson = new Gson();
        String json = gson.toJson(syncRequest, AdvertiseSyncRequest.class);
        Log.i("ObAdsSyncAdvertise", "API_TO_CALL: https://ads-api.example/api/public/api/getLinkWithLastSyncTime\tRequest: \n" + json);
        // The JSON string is the POST body and no extra headers are passed; one of the two
        // listeners runs when the request finishes.
        GsonRequest<AdvertiseSyncResponse> request = new GsonRequest<>(Request.Method.POST, "https://ads-api.example/api/public/api/getLinkWithLastSyncTime", json, AdvertiseSyncResponse.class, null,
                new Response.Listener<AdvertiseSyncResponse>() {
                    @Override
                    public void onResponse(AdvertiseSyncResponse response) {
                        // Any successful reply clears the retry guard, so a later 400 or 401 can
                        // again start one token re-run.
                        retriedWithNewToken = false;
                        // ignore response if activity is not valid.
                        if (AppUtils.isValid(context)) {
                            if (response != null && response.getData() != null) {
                                //update last sync date time.
                                AdsSessionManager sessionManager = AdsSessionManager.getInstance();
                                String lastSyncTime = response.getData().getLastSyncTime();
                                Log.i("ObAdsSessionManager", "AdvertiseLastSyncDate changed to: " + lastSyncTime);
                                // The new sync time is stored before any row is touched, so the
                                // next request starts from it even if handling the lists fails
                                // part way.
                                sessionManager.editor.putString("advertise_last_sync", lastSyncTime);
                                sessionManager.editor.commit();
                                // Deletion runs before the link list is handled, so an id present
                                // in both lists is deleted here and then inserted again below as a
                                // new row.
                                if (response.getData().getAdvertiseIdList() != null && response.getData().getAdvertiseIdList().size() > 0) {
                                    for (Integer advId : response.getData().getAdvertiseIdList()) {
                                        if (databaseUtils != null && advertiseDao != null) {
                                            // rowExists is given the id as a long; ids that are
                                            // not stored are only logged.
                                            boolean isExist = databaseUtils.rowExists(ObAdsContentProvider.CONTENT_URI_ADVERTISE, null, "adv_id", (long) advId.intValue());
                                            if (isExist) {
                                                Log.e("ObAdsSyncAdvertise", advId + "Exist !!");
                                                Uri uri = ObAdsContentProvider.CONTENT_URI_ADVERTISE;
                                                ContentResolver resolver = advertiseDao.contentResolver;
                                                if (resolver != null && uri != null) {
                                                    // The Integer id is put straight into the clause,
                                                    // e.g. id 5 deletes with "adv_id IN (5)".
                                                    Log.e("ObAdsAdvertiseDAO", "deleted ObAdsAdvertise @ " + resolver.delete(uri, "adv_id IN (" + advId + ")", null));
                                                }
                                            } else {
                                                Log.e("ObAdsSyncAdvertise", advId + "Not Exist !!");
                                            }
                                        } else {
                                            Log.e("ObAdsSyncAdvertise", "obAdsDatabaseUtils Or obAdsAdvertiseDAO getting null.");
                                        }
                                    }
                                }

                                // When the link list is missing or empty nothing is written and no
                                // images are preloaded.
                                if (response.getData().getLinkList() != null && response.getData().getLinkList().size() > 0) {
                                    Log.i("ObAdsSyncAdvertise", "ObAdsAdvertise List :" + response.getData().getLinkList().size());
                                    if (adverts != null) {
                                        adverts.clear();
                                        adverts.addAll(response.getData().getLinkList());
                                    }

                                    if (adverts != null) {
                                        for (AdvertiseInfo ad : adverts) {
                                            if (databaseUtils != null && advertiseDao != null) {
                                                // An existing row is updated field by field; a new
                                                // advert is inserted with the values built by
                                                // toContentValues.
                                                boolean isExist = databaseUtils.rowExists(ObAdsContentProvider.CONTENT_URI_ADVERTISE, null, "adv_id", (long) ad.getAdsId().intValue());
                                                if (isExist) {
                                                    Uri uri = ObAdsContentProvider.CONTENT_URI_ADVERTISE;
                                                    ContentResolver resolver = advertiseDao.contentResolver;
                                                    if (resolver != null && uri != null) {
                                                        ContentValues values = new ContentValues();
                                                        values.put("adv_name", ad.getName());
                                                        values.put("adv_description", ad.getAppDescription());
                                                        values.put("adv_rating", ad.getRating());
                                                        values.put("adv_call_to_action_text", ad.getCtaText());
                                                        values.put("adv_call_to_action_background", ad.getCtaBgColor());
                                                        values.put("adv_call_to_action_text_color", ad.getCtaTextColor());
                                                        values.put("adv_call_to_action_is_visible", ad.getCtaIsVisible());
                                                        values.put("adv_play_url", ad.getUrl());
                                                        values.put("adv_banner_image", ad.getFgCompressedImg());
                                                        values.put("adv_banner_gif_image", ad.getFeatureGraphicGif());
                                                        values.put("adv_logo_image", ad.getAppLogoThumbnailImg());
                                                        values.put("adv_is_content_type", ad.getContentType());
                                                        // The stored cache flags go back to "0" so the row
                                                        // counts as uncached until a preload callback queues
                                                        // its update.
                                                        values.put("adv_is_banner_cache", "0");
                                                        values.put("adv_is_logo_cache", "0");
                                                        // display_order_time takes the server's update time,
                                                        // while updated_time gets the current time, so the
                                                        // next sync's ascending query lists this row after
                                                        // older ones.
                                                        values.put("display_order_time", ad.getUpdateTime());
                                                        values.put("updated_time", AdsDatabaseUtils.currentTimestamp());
                                                        // The id goes in as a bound argument, so the update
                                                        // touches only rows whose adv_id equals it.
                                                        Log.e("ObAdsAdvertiseDAO", "Update ObAdsAdvertise @ row - " + resolver.update(uri, values, "adv_id =?", new String[]{String.valueOf(ad.getAdsId())}));
                                                        // Updates notify the whole advert table URI; inserts
                                                        // below notify only the URI of the new row.
                                                        advertiseDao.contentResolver.notifyChange(ObAdsContentProvider.CONTENT_URI_ADVERTISE, null);
                                                    }
                                                } else {
                                                    // Only the insert path is wrapped, so a failing
                                                    // insert is printed and the loop continues with the
                                                    // next advert.
                                                    try {
                                                        Log.e("ObAdsAdvertiseDAO", "insert obAdsAdvertise @ -  addAdvertise");
                                                        Uri uri = ObAdsContentProvider.CONTENT_URI_ADVERTISE;
                                                        if (advertiseDao.contentResolver != null && uri != null) {
                                                            Uri insertedUri = advertiseDao.contentResolver.insert(uri, advertiseDao.toContentValues(ad));
                                                            Log.e("ObAdsAdvertiseDAO", "insert obAdsAdvertise @ - " + insertedUri);
                                                            advertiseDao.contentResolver.notifyChange(insertedUri, null);
                                                        }
                                                    } catch (Throwable exception) {
                                                        exception.printStackTrace();
                                                    }
                                                }
                                                // Called for both updated and inserted adverts, but
                                                // only when databaseUtils and advertiseDao are
                                                // non-null.
                                                cacheImage2(ad);
                                            }
                                        }
                                    }
                                } else {
                                    Log.e("ObAdsSyncAdvertise", "ObAdsAdvertise Getting Null. ");
                                }
                            } else {
                                Log.e("ObAdsSyncAdvertise", "Response Getting Null. ");
                            }
                        } else {
                            Log.e("ObAdsSyncAdvertise", "Activity Getting Null. ");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The guard is read and then cleared, so it stays true only during the one re-run
                // started below.
                boolean retried = retriedWithNewToken;
                retriedWithNewToken = false;
                if (context != null) {
                    if (error instanceof ApiError) {
                        ApiError obErrorElse = (ApiError) error;
                        Log.e("ObAdsSyncAdvertise", "Status Code: " + obErrorElse.getCode());
                        int errorCode = obErrorElse.getCode();
                        // On 400 or 401, the error cause is treated as a new session token. It is
                        // stored and the whole sync re-runs once with the unchanged last sync time.
                        // An empty cause, or the same answer to the re-run, stops without a retry.
                        if (errorCode == 400 || errorCode == 401) {
                            String token = obErrorElse.getErrCause();
                            if (token != null && !token.isEmpty()) {
                                // store the new session token and retry the sync once
                                AdsSessionManager sessionManager = AdsSessionManager.getInstance();
                                // The token is saved even when the re-run itself gets a 400 or
                                // 401; only a second re-run is skipped. E.g. first 401: retried is
                                // false, so save, set guard, re-run; the re-run's 401: retried is
                                // true, so save only.
                                sessionManager.editor.putString("session_token", token);
                                sessionManager.editor.commit();
                                if (!retried) {
                                    retriedWithNewToken = true;
                                    syncAdvertises();
                                }
                            }
                        }
                    } else {
                        // Errors that are not ApiError are only logged, with no retry.
                        Log.e("ObAdsSyncAdvertise", "getAllWallpaper Response:" + AppUtils.getErrorMessage(error, context));
                    }
                }
            }
        });
        // Caching is off, so each sync reaches the server instead of reusing a stored reply.
        request.setShouldCache(false);
        // Timeout comes from TimeoutConfig, while the retry count and backoff are Volley's
        // defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyManager.getInstance(context).getRequestQueue().add(request);
    }
}

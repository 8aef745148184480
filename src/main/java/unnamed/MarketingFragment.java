/*
 * Screen listing recommended apps. onCreate creates an AdvertiseSyncManager and, unless ad-free
 * was bought, queries the advertise content provider for rows whose banner or logo is not cached.
 * It then preloads the missing images through Glide. onViewCreated attaches a MarketingCardAdapter
 * that shares appList, then calls loadApps. loadApps refills that list from AdsManager, shuffles
 * it and switches between the list and the empty view. Tapping the error view runs loadApps again.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.material.snackbar.Snackbar;
import com.logodesigner.iconmaker.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import com.bumptech.glide.Priority;

public class MarketingFragment extends BaseProgressFragment2 implements Serializable {

    /**
     * Shared with the adapter, so loadApps changes it in place with clear and addAll instead of
     * assigning a new list.
     */
    public ArrayList<AdvertiseInfo> appList = new ArrayList<>();
    public RecyclerView listAllApp;
    public RelativeLayout errorView, emptyView;
    public ProgressDialog progress;
    public MarketingCardAdapter marketingAdapter;
    public ResolverHolder advertiseDAO;
    public AdvertiseSyncManager advSync;

    /**
     * Shows a long snackbar only when the list view exists and baseActivity is still a valid
     * context.
     */
    public static void showSnackbarMessage(MarketingFragment fragment, String message) {
        if (fragment.listAllApp != null && ActivityUtils2.isValidContext(fragment.baseActivity)) {
            Snackbar.make(fragment.listAllApp, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Reveals the error view when there are no advertisements to show.
     */
    public static void showErrorView(MarketingFragment fragment) {
        ArrayList<AdvertiseInfo> appList = fragment.appList;
        if (appList == null || appList.size() == 0 && fragment.errorView != null) {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseProgressFragment2 createFragment(Bundle arguments) {
        return null;
    }

    /**
     * Each call replaces the whole list, so repeated calls never stack duplicates. Shuffling gives
     * a new order on every load.
     */
    public final void loadApps(){
        if(advertiseDAO == null){
            advertiseDAO = new ResolverHolder(getActivity());
        }
            appList.clear();
            appList.addAll(AdsManager.getInstance().getAdvertises());
            if(appList != null && appList.size() > 0 ){
                Collections.shuffle(appList);
                if (marketingAdapter != null) {
                    marketingAdapter.notifyDataSetChanged();
                }
                // Called on both branches so the visible view always matches the refilled list.
                updateViewState();
            } else{
                updateViewState();
            }
    }

    /**
     * The error view is hidden in both states. If any of the three views is null, as after
     * onDestroyView, nothing changes.
     */
    public final void updateViewState(){
        if(appList == null || appList.size() == 0){
            if (emptyView != null && listAllApp != null && errorView != null) {
                emptyView.setVisibility(View.VISIBLE);
                listAllApp.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            }
        } else {
            appList.size();
            if (emptyView != null && listAllApp != null && errorView != null) {
                emptyView.setVisibility(View.GONE);
                listAllApp.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Recommended for you");
        if (getActivity() != null) {
            advSync = new AdvertiseSyncManager(getActivity());
            // Image prefetching is skipped for users who bought ad-free.
            if(!PreferencesManager.getInstance().isPurchasedAdFree()){
                AdvertiseDao syncDAO = advSync.advertiseDao;
                if (syncDAO != null) {
                    // Advertisements whose banner or logo image is not cached yet
                    ArrayList<AdvertiseInfo> pendingAds = new ArrayList<>();
                    Uri uri = BusinessCardContentProvider.ADVERTISE_URI;
                    if (uri != null) {
                        ContentResolver resolver = syncDAO.contentResolver;
                        if (resolver != null) {
                            // Both placeholders bind "0", so a row is selected when either image
                            // is uncached. Example: banner flag 1 and logo flag 0 is still
                            // selected. Rows come in adv_id order.
                            Cursor cursor = resolver.query(uri, null, "adv_is_banner_cache = ? OR adv_is_logo_cache = ?",
                                    new String[]{String.valueOf(0), String.valueOf(0)}, "adv_id ASC");
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    // A do-while after moveToFirst reads the first row too; an
                                    // empty cursor never enters the loop.
                                    do {
                                        AdvertiseInfo item = new AdvertiseInfo();
                                        item.setAdsId(cursor.getInt(cursor.getColumnIndex("adv_id")));
                                        item.setName(cursor.getString(cursor.getColumnIndex("adv_name")));
                                        item.setAppDescription(cursor.getString(cursor.getColumnIndex("adv_description")));
                                        item.setUrl(cursor.getString(cursor.getColumnIndex("adv_play_url")));
                                        item.setFgCompressedImg(cursor.getString(cursor.getColumnIndex("adv_banner_image")));
                                        item.setAppLogoThumbnailImg(cursor.getString(cursor.getColumnIndex("adv_logo_image")));
                                        item.setIsBannerCache(cursor.getInt(cursor.getColumnIndex("adv_is_banner_cache")));
                                        item.setIsLogoCache(cursor.getInt(cursor.getColumnIndex("adv_is_logo_cache")));
                                        pendingAds.add(item);
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                            }
                        }
                    }
                    for (AdvertiseInfo item : pendingAds) {
                        // The loader is created on first use and then shared by every later
                        // preload in this loop.
                        if (advSync.imageLoader == null) {
                            advSync.imageLoader = new GlideImageLoader(advSync.context);
                        }
                        // Preloading is skipped while advSync's context is not valid.
                        if (ActivityUtils2.isValidContext(advSync.context)) {
                            String compressedImg = item.getFgCompressedImg();
                            String appLogoThumbnailImg = item.getAppLogoThumbnailImg();
                            // The banner is preloaded only when its URL is non-empty and its cache
                            // flag is 0. The target receives advSync and this item, so the result
                            // belongs to this advertisement.
                            if (compressedImg != null && !compressedImg.isEmpty()
                                    && item.getIsBannerCache().intValue() == 0) {
                                ((GlideImageLoader) advSync.imageLoader).preloadUrl(compressedImg,
                                        new BannerLoadListener(advSync), new BannerCacheTarget(advSync, item),
                                        false, Priority.IMMEDIATE);
                            }
                            // Checked apart from the banner, so an ad missing both images starts
                            // two preloads.
                            if (appLogoThumbnailImg != null && !appLogoThumbnailImg.isEmpty()
                                    && item.getIsLogoCache().intValue() == 0) {
                                ((GlideImageLoader) advSync.imageLoader).preloadUrl(appLogoThumbnailImg,
                                        new LogoLoadListener(advSync), new LogoCacheTarget(advSync, item),
                                        false, Priority.IMMEDIATE);
                            }
                        }
                    }
                }
            }
            // Built here so that loadApps normally finds advertiseDAO already set.
            if (getActivity() != null) {
                advertiseDAO = new ResolverHolder(getActivity());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view.
        View view = inflater.inflate(R.layout.view_marketing_fragment, container,false);

        listAllApp = (RecyclerView) view.findViewById(R.id.listAllApp);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        // The app_name string fills the placeholder in the error message format.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the adapter and drops the list reference once the view is gone. The null list
        // then makes later view updates do nothing.
        if (marketingAdapter != null && (listAllApp != null)) {
            listAllApp.setAdapter(null);
            listAllApp = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Repeats the view-destroy cleanup; whichever runs second finds listAllApp null and skips
        // it.
        if (marketingAdapter != null && (listAllApp != null)) {
            listAllApp.setAdapter(null);
            listAllApp = null;
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listAllApp.setLayoutManager(linearLayoutManager);

        final Activity activity = getActivity();
        if (activity != null) {
            // The loader gets the application context rather than the activity. With no activity,
            // no adapter is set, but loadApps below still fills the list.
            marketingAdapter = new MarketingCardAdapter(activity, new GlideImageLoader(getActivity().getApplicationContext()), appList);
            listAllApp.setAdapter(marketingAdapter);
            appList.size();
        }
        // Runs after the adapter is attached so its notifyDataSetChanged reaches the list.
        loadApps();

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApps();
            }
        });
    }
}

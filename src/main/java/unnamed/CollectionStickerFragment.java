/*
 * Shows a grid of sticker images for one catalog, fetched from a server, and hands the chosen
 * image path back to the hosting activity as a result before finishing it. onCreate reads the
 * catalog arguments, onCreateView binds the views, and onViewCreated sets up ads, the adapter and
 * the first call to loadCollectionImages. With no stored session token, loadCollectionImages calls
 * loadSessionToken, whose success stores a guest token and calls loadCollectionImages again.
 * Responses are merged by image id into stickerImgList, the list given to the adapter. A
 * string-path item click either returns the path at once or, when a loaded interstitial exists and
 * ads are not bought off, shows a loading indicator and starts the countdown timer.
 * releaseResources runs on both detach and destroy.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the adapter's item listener and as the click listener for the cancel button; of the item
 * callbacks, only the String overload does anything.
 */
public class CollectionStickerFragment extends BaseFragment2 implements ItemClickListener, View.OnClickListener {
    public static final String TAG = "CollectionStickerFragment";

    public RecyclerView collectionStickerList;
    public StickerAdapter stickerAdapter;
    /**
     * This list instance is passed to the adapter's constructor and is never replaced here. New
     * items are appended to it in place and reported with notifyItemRangeInserted.
     */
    public ArrayList<SearchResultPage.ImageItem> stickerImgList = new ArrayList<>();
    public NativeAdManager advertiseHandler;
    public Activity activity;
    public ImageView btnCancel;


    public InterstitialAd mInterstitialAd;
    public RewardedVideoAd mRewardedVideoAd;
    public boolean isRewarded = false, isRetryReward = false;
    public boolean isRewardedInterstitialShow = false;

    /**
     * CallBack Interface
     */
    public CropListener collageOptInterface;

    /**
     * 1 selects the portrait result activity in returnImagePath; any other value selects the
     * landscape one.
     */
    public int ori_type = 1;
    /**
     * Sent as the catalog id in the image request body; stays 0 when the fragment has no
     * arguments.
     */
    public int catlog_id = 0;
    public String catlog_name = "Collection";
    public TextView txtAppTitle;
    public boolean isFreeCatalog;

    public FrameLayout frameLayout;
    public boolean isFailedToLoad = false;
    public TextView txtProgressIndicator;

    /**
     * Created only when ads are not bought off, so in ad-free mode it stays null and every use
     * below is skipped by its null check.
     */
    public CountDownTimerWithPause countDownTimerWithPause;

    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgressBar;

    public CollectionStickerFragment() {
    }

    /**
     * Called from both onDetach and onDestroy, so each step checks for null first and a second
     * call does nothing harmful. The countdown is cancelled before its reference is dropped, so it
     * does not keep running without an owner.
     */
    public final void releaseResources() {

        if (advertiseHandler != null) {
            advertiseHandler = null;
        }

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }

        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout = null;
        }

        if (collageOptInterface != null) {
            collageOptInterface = null;
        }

        if (stickerImgList != null) {
            stickerImgList.clear();
        }

        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.cancel();
            countDownTimerWithPause = null;
        }

    }

    /**
     * Empty, like the other non-String item callbacks below.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * The null check matters because network callbacks can still arrive after the view is gone.
     */
    public void showProgressBarWithoutHide() {
        if (txtProgressIndicator != null)
            txtProgressIndicator.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        if (txtProgressIndicator != null)
            txtProgressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button is handled, and it behaves like the system back key of the
        // hosting activity.
        int id = view.getId();
        if (id == R.id.btnCancel) {
            baseActivity.onBackPressed();
        }
    }


    public void onItemClick(int position, Bundle data) {

    }

    public void setInterFace(CropListener collageOptInterface) {
        this.collageOptInterface = collageOptInterface;
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }

    @Override
    public void onItemClick(int position, Object object) {

    }

    // Shows the error view when nothing is listed, otherwise hides all state views
    private void updateErrorView() {
        // The error view appears only when nothing is listed, so a failed reload after items were
        // shown leaves the grid visible with just the error message.
        if (stickerImgList != null && stickerImgList.size() != 0) {
            if (errorView != null && errorProgressBar != null && emptyView != null) {
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && errorProgressBar != null && emptyView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("LongLogTag")
    public final void loadSessionToken() {
        String requestUrl = ApiEndpoints.loginForGuestUrl;

        Response.Listener<SessionResponse> responseListener = new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                String session_token = SessionResponse.tokenOf(response);
                // A response that arrives after the fragment is detached is dropped, so no image
                // load starts for a fragment that is gone.
                if (isAdded()) {
                    if (session_token != null && session_token.length() > 0) {
                        PreferencesManager.getInstance().setSessionToken(response.getResponse().getSessionToken());
                        loadCollectionImages();
                    }
                }
            }

        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errMsg = error.getMessage();

                // Reports the failure and, when nothing is listed yet, shows the error view so the
                // user can tap to retry.
                if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                    AppUtils.showError(error, activity);
                    updateErrorView();
                }
            }
        };
        GsonRequest gsonRequest = new GsonRequest(
                Request.Method.POST,
                requestUrl,
                "{}",
                SessionResponse.class,
                null,
                responseListener,
                errorListener
        );
        // The request is queued only while the activity is valid and the fragment is attached;
        // otherwise nothing is sent and neither listener runs.
        if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
            gsonRequest.setShouldCache(false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
        }
    }

    @SuppressLint("LongLogTag")
    public final void loadCollectionImages() {
        String requestUrl = ApiEndpoints.imagesByCatalogUrl;
        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        String sessionToken = preferencesManager.getSessionToken();
        if (sessionToken != null && sessionToken.length() != 0) {

            CatalogInfo catalogInfo = new CatalogInfo();
            catalogInfo.setCatalogId(catlog_id);


            Gson gson = new Gson();
            String requestJson = gson.toJson(catalogInfo, CatalogInfo.class);
            // Shown before the request is built and hidden in both the success and error
            // listeners.
            showProgressBarWithoutHide();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionToken);
            Response.Listener<ImageListResponse> responseListener = new Response.Listener<ImageListResponse>() {
                @Override
                public void onResponse(ImageListResponse response) {
                    hideProgressBar();
                    if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                        // A null or empty image list skips the merge, but the empty-or-filled
                        // state views below are still updated.
                        if (response.getResponse() != null && response.getResponse().getImageList() != null && response.getResponse().getImageList().size() > 0) {
                            int full_list_count = 0;
                            // Each incoming id is checked against a copy of the list taken before
                            // the loop. Example: existing ids {3, 5} and response {5, 7, 9}; 5 is
                            // skipped, 7 and 9 are appended, and full_list_count becomes 2.
                            ArrayList<SearchResultPage.ImageItem> resImageList = new ArrayList<>();
                            resImageList.addAll(stickerImgList);

                            for (SearchResultPage.ImageItem resImage : response.getResponse().getImageList()) {

                                int currentId = resImage.getImgId();
                                boolean hasItem = false;

                                // Scans the whole copy without stopping early and skips null
                                // entries, so a single match is enough to mark the item as
                                // present.
                                for (int i2 = 0; i2 < resImageList.size(); i2++) {
                                    if (resImageList.get(i2) != null) {
                                        if (resImageList.get(i2).getImgId() == currentId) {
                                            hasItem = true;
                                        }
                                    }
                                }
                                if (!hasItem) {
                                    stickerImgList.add(resImage);
                                    full_list_count++;
                                }
                            }
                            if (full_list_count > 0 && stickerAdapter != null && collectionStickerList != null) {
                                // New items sit at the end, so the range starts at size minus
                                // count. In the example above the size is 4, giving
                                // notifyItemRangeInserted(2, 2).
                                stickerAdapter.notifyItemRangeInserted(stickerImgList.size() - full_list_count, full_list_count);

                                Context context = collectionStickerList.getContext();
                                // Reapplies the layout animation from the bottom so the grid plays
                                // its entrance again when new items arrive.
                                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.grid_layout_animation_from_bottom);
                                collectionStickerList.setLayoutAnimation(controller);
                                collectionStickerList.scheduleLayoutAnimation();
                            }

                        }
                        // Any item hides all state views; an empty list shows the empty view
                        // instead of the error view. If the list already had items, an empty
                        // response leaves the grid as it was.
                        if (stickerImgList.size() > 0) {
                            if (errorView != null && errorProgressBar != null && emptyView != null) {
                                errorView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.GONE);
                                errorProgressBar.setVisibility(View.GONE);
                            }

                            if (emptyView != null && errorView != null && errorProgressBar != null) {
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                errorProgressBar.setVisibility(View.GONE);
                            }
                        } else if (stickerImgList.size() == 0) {
                            if (emptyView != null && errorView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    String errMsg = error.getMessage();

                    if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                        hideProgressBar();

                        // Only ApiError carries a status code. A 400 or 401 restarts the load
                        // without an alert; any other code, or a non-API error, shows the error
                        // and updates the state views.
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;

                            String msg = "Status Code: " + apiError.getCode();

                            boolean isErrorMessageAlert = true;

                            switch (apiError.getCode()) {
                                case 400:
                                    // A 400 requests a fresh guest token, which reloads the images
                                    // when it succeeds.
                                    loadSessionToken();
                                    isErrorMessageAlert = false;
                                    break;
                                case 401:
                                    // A 401 with a non-empty error cause stores that cause under
                                    // "session_token" and retries. With an empty cause nothing
                                    // more happens and no alert is shown.
                                    String err_cause = apiError.getErrCause();
                                    if (err_cause != null && !err_cause.isEmpty()) {
                                        PreferencesManager preferencesManager1 = PreferencesManager.getInstance();
                                        preferencesManager1.editor.putString("session_token", err_cause);
                                        // commit writes synchronously, so the value is stored
                                        // before the retry runs.
                                        preferencesManager1.editor.commit();
                                        loadCollectionImages();
                                    }
                                    isErrorMessageAlert = false;
                                    break;
                            }

                            if (isErrorMessageAlert) {
                                AppUtils.showError(apiError, activity);
                                updateErrorView();
                            }
                        } else {
                            AppUtils.showError(error, activity);
                            updateErrorView();
                        }
                    }
                }
            };
            GsonRequest gsonRequest = new GsonRequest(
                    Request.Method.POST,
                    requestUrl,
                    requestJson,
                    ImageListResponse.class,
                    headers,
                    responseListener,
                    errorListener
            );
            if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                // The cache key parameters are the endpoint and the request body, so each catalog
                // id gets its own cache entry.
                gsonRequest.cacheKeyParams.put("api_name", requestUrl);
                gsonRequest.cacheKeyParams.put("request_json", requestJson);
                gsonRequest.setShouldCache(true);
                // invalidate with fullExpire false marks any cached entry as needing a refresh
                // without discarding it. Volley can then deliver the cached list and later the
                // network one, and the id merge stops the second delivery from duplicating items.
                VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
            }
        } else {
            // With no token yet, a guest token is fetched first, and its success callback starts
            // this load again.
            loadSessionToken();
        }

    }

    @SuppressLint("LongLogTag")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity reference is taken from baseActivity after the superclass attach has run.
        // The network calls and returnImagePath check this field for validity.
        activity = (Activity) baseActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults remain: id 0, name "Collection", portrait. If a bundle
        // exists but lacks "orientation", getInt returns 0, and returnImagePath then picks the
        // landscape activity.
        Bundle bundle = getArguments();
        if (bundle != null) {
            catlog_id = bundle.getInt("catalog_id");
            catlog_name = bundle.getString("catalog_name");
            ori_type = bundle.getInt("orientation");
            isFreeCatalog = bundle.getBoolean("is_free");
        }

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Banner, interstitial and countdown are set up only when ads are not bought off. The
        // interstitial is loaded with the handler's ad request right after it is created.
        advertiseHandler = new NativeAdManager(activity);
        if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (advertiseHandler != null && frameLayout != null) {
                advertiseHandler.loadAdaptiveBanner(frameLayout, activity, getString(R.string.banner_ad1), true, true, false, null);
            }

            if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad3));
                if (mInterstitialAd != null && !mInterstitialAd.isLoading()) {
                    if (advertiseHandler != null) {
                        mInterstitialAd.loadAd(advertiseHandler.initAdRequest());
                    }
                }
                mInterstitialAd.setAdListener(new InterstitialAdListener3(this));
            }
            // The countdown lasts 2000 ms with 1000 ms ticks and is only started from the item
            // click when an interstitial is loaded.
            int nextTimeInMillis = ((2000)); // next show time

            //initialize the count down timer
            countDownTimerWithPause = new CollectionCountDownTimer(this, nextTimeInMillis, 1000, true);
        }

        // Tapping the error view shows its small spinner and retries the load. updateErrorView or
        // the success path hides the spinner again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);

                loadCollectionImages();
            }
        });


        btnCancel.setOnClickListener(this);
        // The adapter is attached before the first load so that notifyItemRangeInserted in the
        // response listener finds it in place.
        stickerAdapter = new StickerAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), stickerImgList, isFreeCatalog);
        stickerAdapter.freeCatalog = isFreeCatalog;
        stickerAdapter.itemClickListener = this;
        collectionStickerList.setAdapter(stickerAdapter);
        loadCollectionImages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreate, so catlog_name already holds the argument value when the title is
        // set.
        View view = inflater.inflate(R.layout.fragment_collection_sticker, container, false);
        collectionStickerList = view.findViewById(R.id.listAllImage);
        txtProgressIndicator = view.findViewById(R.id.txtProgressIndicator);
        frameLayout = view.findViewById(R.id.bannerAdView);
        btnCancel = view.findViewById(R.id.btnCancel);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);

        TextView labelError = view.findViewById(R.id.labelError);

        TextView txtAppTitle = view.findViewById(R.id.txtAppTitle);

        // The error label is the err_error_list format filled with the app name.
        String error = String.format(getString(R.string.err_error_list), getString(R.string.app_name));

        labelError.setText(error);

        txtAppTitle.setText(catlog_name);
        return view;
    }

    public String path1 = "";

    @Override
    public void onItemClick(int position, String object) {
        path1 = object;

        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            returnImagePath(path1);
        } else {
            boolean isAdLoaded = mInterstitialAd != null ? mInterstitialAd.isLoaded() : false;
            if (isAdLoaded) {
                showDefaultProgressBarWithoutHide(R.string.loading_ad);
                if (countDownTimerWithPause != null) {
                    countDownTimerWithPause.start();
                }
            } else {
                returnImagePath(path1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (stickerAdapter != null) {
            stickerAdapter.itemClickListener = null;
            stickerAdapter = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }

        if (errorView != null) {
            errorView = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        if (collectionStickerList != null) {
            collectionStickerList.setAdapter(null);
            collectionStickerList = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs releaseResources a second time after onDetach may already have done so, which is
        // harmless because each step checks for null.
        releaseResources();
    }

    /**
     * Ignores null or blank paths and an invalid activity. The Intent only carries the result
     * extras img_path and orientation. For example, ori_type 2 targets the landscape activity, and
     * the host receives RESULT_OK before it finishes.
     */
    public final void returnImagePath(String img_path) {
        if (ActivityUtils2.isActivityValid(activity) && img_path != null && !img_path.trim().isEmpty()) {
            if (ori_type == 1) {
                Intent intent = new Intent(activity, StickerActivityPortrait.class);
                intent.putExtra("img_path", img_path);
                intent.putExtra("orientation", ori_type);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, StickerActivityLandscape.class);
                intent.putExtra("img_path", img_path);
                intent.putExtra("orientation", ori_type);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is paused and resumed together with the fragment. The ad-free flag is
        // checked again on each pause and resume, so the banner container is hidden once the flag
        // is set.
        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.pause();
        }

        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.resume();
        }
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Loads the pattern images of the configured catalog from a web API and shows them in a horizontal
 * RecyclerView through PatternAdapter. fetchImages posts the catalog id with a bearer token from
 * AppConfig; without a token it calls requestGuestLogin first, and a successful login stores the
 * token and calls fetchImages again. API errors 400 and 401 also lead to a new token and a
 * re-fetch, while other failures show the empty or error overlay, either of which retries when
 * tapped. imageList is the list the adapter reads and is refilled in place on each success.
 * onDetach and onDestroy drop the views and references.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class ImageBackFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = ImageBackFragment.class.getName();

    public ActivityHost presenter;
    /**
     * Receives each new session token, whether from guest login or from a 401 error cause; it is
     * null-checked before every use.
     */
    public PurchaseNavigator tokenListener;

    public ProgressBar errorProgressBar;
    public RelativeLayout errorView, emptyView;
    /**
     * Set in onAttach and used as the context for the adapter, the image loader and the request
     * queue; the response callbacks check it with ActivityUtils.isAlive before touching views.
     */
    public Activity mActivity;
    public RecyclerView rv_patterns;
    public PatternAdapter adapter;
    /**
     * This same instance is handed to the adapter, so results are written with clear and addAll
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    public ArrayList<PatternData.Pattern> imageList = new ArrayList<>();
    /**
     * Kept in step with setUserVisibleHint, so connection-error snackbars appear only while the
     * fragment is reported visible.
     */
    public boolean isUserVisible = false;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public ImageBackFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ob_cs_fragment_image_back, container, false);

        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        rv_patterns = (RecyclerView) view.findViewById(R.id.patternList);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView errorLabel = view.findViewById(R.id.labelError);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        // Error Label
        errorLabel.setText(String.format(getString(R.string.ob_cs_err_error_list), getString(R.string.app_name)));

        errorView.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        rv_patterns.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        adapter = new PatternAdapter(mActivity, new GlideImageLoader(mActivity), imageList, ContextColors.getColor(mActivity, android.R.color.transparent),
                ContextColors.getColor(mActivity, R.color.colorAccent));

        rv_patterns.setAdapter(adapter);
        if (adapter != null)
            adapter.cardAdapterHelper = new ValueHolder2(ImageBackFragment.this);

        // A load starts every time the view is created, so returning to a recreated view fetches
        // the list again.
        fetchImages();
    }

    /**
     * Either requests a guest token or posts the catalog id to the image API; all results arrive
     * asynchronously in the Volley callbacks below.
     */
    public void fetchImages() {
        Log.i(TAG, "getCShapeByAPI: ");
        final String mToken = AppConfig.getInstance().getToken();
        // A null or empty token goes to guest login, whose success stores a token and calls back
        // into this method.
        if (mToken == null || mToken.length() == 0) {
            requestGuestLogin();
        } else {
            ImageRequest imageRequest = new ImageRequest();
            imageRequest.catalogId = AppConfig.getInstance().getCatalogId();
            String jsonRequest = new Gson().toJson(imageRequest, ImageRequest.class);

            String API_URL = "https://cards.example/api/public/api/getImagesByCatalogId";

            // A non-empty image URL from AppConfig replaces the built-in endpoint.
            if (AppConfig.getInstance().getImageUrl() != null && !AppConfig.getInstance().getImageUrl().isEmpty()) {
                API_URL = AppConfig.getInstance().getImageUrl();
            }

            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", "Bearer " + mToken);

            Log.i(TAG, "getCShapeByAPI: API_URL : " + API_URL);
            Log.i(TAG, "getCShapeByAPI: JsonReq : " + jsonRequest);

            GsonRequest<AdvertiseResponse> request = new GsonRequest<>(Request.Method.POST, API_URL, jsonRequest, AdvertiseResponse.class, headerParams, new Response.Listener<AdvertiseResponse>() {
                @Override
                public void onResponse(AdvertiseResponse response) {

                    // A response can arrive after the fragment was detached or the activity
                    // finished; touching views or getString then would fail, so the result is
                    // dropped.
                    if (ActivityUtils.isAlive(mActivity) && isAdded()) {
                        if (response != null && response.getData() != null) {

                            // A non-empty list replaces the shown items, an empty list shows the
                            // empty overlay, and a null list only logs, leaving the overlays as
                            // they were.
                            if (response.getData().getImageList() != null){
                                if (response.getData().getImageList().size() != 0) {
                                    Log.i(TAG, "Response abcd :" + response.getData().getImageList());

                                    if (imageList != null) {
                                        imageList.clear();
                                        imageList.addAll(response.getData().getImageList());
                                        hideStatusViews();
                                        if (( adapter) != null)
                                            adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showEmptyView(ImageBackFragment.this);
                                }
                            }else {
                                Log.i(TAG, "onResponse: Response Getting ob_cs_empty_img List");
                            }
                        } else {
                            Log.i(TAG, "onResponse: Response Getting Null");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (ActivityUtils.isAlive(mActivity) && isAdded()) {
                        if (error instanceof ApiError) {
                            // Starts true so that codes 400 and 401 skip the generic error
                            // handling below; only the default branch sets it false. For example a
                            // 500 response reaches default, then shows a snackbar and the empty
                            // overlay.
                            boolean isTokenChanged = true;
                            ApiError apiError = ((ApiError) error);
                            Log.e(TAG, "Status Code: " + apiError.getCode());
                            switch (apiError.getCode()) {
                                case 400:
                                    // 400: get a new token by guest login
                                    requestGuestLogin();
                                    break;
                                case 401:
                                    // 401: use the token sent in the error cause
                                    String errCause = apiError.getErrCause();

                                    // With no token in errCause nothing is retried and no status
                                    // view changes, because isTokenChanged is still true.
                                    if (errCause != null && !errCause.isEmpty()) {
                                        if (tokenListener != null)
                                            tokenListener.saveSessionToken(errCause);

                                        // The token must be stored before fetchImages runs,
                                        // because fetchImages reads it from AppConfig; in the
                                        // other order the retry would resend the rejected token.
                                        AppConfig.getInstance().setToken(errCause);
                                        fetchImages();
                                    }

                                    break;
                                default:
                                    isTokenChanged = false;

                            }
                            if (!isTokenChanged) {
                                Log.e(TAG, "getAllCategory Response : " + apiError.getMessage());
                                showSnackbar(error.getMessage());
                                showEmptyView(ImageBackFragment.this);
                            }
                        } else {
                            // Non-ApiError failures, such as a request that never got a response,
                            // go through AppUtils.handleError, whose returned message is only
                            // logged.
                            String errMsg = AppUtils.handleError(error, mActivity);
                            Log.e(TAG, "getAllCategory Response :  " + errMsg);

                            if (isUserVisible)
                                showSnackbar(getString(R.string.ob_cs_err_no_internet));

                            // Items already on screen stay visible; only with nothing loaded does
                            // the error overlay appear, with the progress bar and empty overlay
                            // hidden.
                            if (imageList != null && imageList.size() != 0) {
                                hideStatusViews();
                            } else {
                                if (errorView != null && errorProgressBar != null && emptyView != null) {

                                    errorView.setVisibility(View.VISIBLE);
                                    errorProgressBar.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });

            // The URL and request body are put into cacheKeyParams, and unlike the guest login
            // this request may be served from Volley's cache.
            request.cacheKeyParams.put("api_name", API_URL);
            request.cacheKeyParams.put("request_json", jsonRequest);
            request.setShouldCache(true);

            // Set the timeout in this method
            request.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding the request to the queue
            VolleyManager.getInstance(mActivity.getApplicationContext()).getRequestQueue().add(request);

        }
    }
    /**
     * Posts an empty JSON object to the guest login URL, or to AppConfig's login URL when one is
     * set, with no extra headers. A non-empty token in the response is saved through tokenListener
     * and AppConfig, and then the images are fetched. A failure only shows a snackbar when visible
     * and leaves the overlays unchanged. Any exception thrown while building or queuing the
     * request is printed and swallowed, so the caller never sees it.
     */
    public final void requestGuestLogin() {
        try {
            String API_TO_CALL = "https://cards.example/api/public/api/doLoginForGuest";

            if (AppConfig.getInstance().getLoginUrl() != null && !AppConfig.getInstance().getLoginUrl().isEmpty())
                API_TO_CALL = AppConfig.getInstance().getLoginUrl();

            String jsonRequest = "{}";

            Log.i(TAG, "API_TO_CALL: " + API_TO_CALL + "\nRequest:" + jsonRequest);

            GsonRequest<SessionResponse> request = new GsonRequest<>(Request.Method.POST, API_TO_CALL, jsonRequest, SessionResponse.class, null, new Response.Listener<SessionResponse>() {
                @Override
                public void onResponse(SessionResponse response) {

                    if (ActivityUtils.isAlive(mActivity) && isAdded()) {
                        // tokenOf may yield null; a null or empty token ends the flow here with no
                        // retry and no change on screen.
                        String token = SessionResponse.tokenOf(response);

                        if (token != null && token.length() > 0) {
                            if (tokenListener != null)
                                tokenListener.saveSessionToken(token);

                            AppConfig.getInstance().setToken(token);
                            fetchImages();

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Logged before the liveness check, so the failure is recorded even after the
                    // fragment has gone.
                    Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());
                    if (ActivityUtils.isAlive(mActivity) && isAdded()) {
                        AppUtils.handleError(error, mActivity);

                        if (isUserVisible)
                            showSnackbar(getString(R.string.ob_cs_err_no_internet));
                    }
                }
            });

            // Never served from cache, so every call reaches the server and a stale token is never
            // reused.
            request.setShouldCache(false);
            // Set the timeout in this method
            request.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding the request to the queue
            VolleyManager.getInstance(mActivity.getApplicationContext()).getRequestQueue().add(request);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Method use to Hide ErrorView Status Views when the list have items.
     */
    public final void hideStatusViews() {
        // Does nothing unless all three views are still held; after clearViews has nulled them,
        // the call has no effect.
        if (errorView != null && errorProgressBar != null && emptyView != null) {
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Both overlays retry the same load, so tapping either one restarts the token and fetch
     * sequence.
     */
    public void onClick(View mView) {
        int id = mView.getId();
        if (id == R.id.errorView) {
            fetchImages();
        } else if (id == R.id.emptyView) {
            fetchImages();
        }
    }

    /**
     * Static and given the fragment explicitly, so anonymous callbacks can call it. With items
     * already loaded it hides the overlays; otherwise it shows the empty overlay and hides the
     * error overlay, leaving the progress bar as it is. A null imageList, as after
     * clearReferences, takes the empty branch.
     */
    public static void showEmptyView(ImageBackFragment imageBackFragment) {
        if (imageBackFragment.imageList != null && imageBackFragment.imageList.size() != 0) { // list already has items
            imageBackFragment.hideStatusViews();
        } else {
            if (imageBackFragment.errorView != null && imageBackFragment.emptyView != null) {
                Log.i(TAG, "showEmptyView: if");
                imageBackFragment.emptyView.setVisibility(View.VISIBLE);
                imageBackFragment.errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Detaches the adapter and drops the overlay and progress references; rv_patterns itself stays
     * set, so showSnackbar can still use it.
     */
    public final void clearViews() {
        if (rv_patterns != null)
            rv_patterns.setAdapter(null);
        if (emptyView != null)
            emptyView = null;

        if (errorView != null)
            errorView = null;
        if (errorProgressBar != null)
            errorProgressBar = null;
    }

    /**
     * After this, imageList and adapter are null, which the null checks in the callbacks and in
     * setUserVisibleHint allow for.
     */
    public final void clearReferences() {
        if (adapter != null)
            adapter = null;
        if (imageList != null)
            imageList = null;
        if (presenter != null)
            presenter = null;
        if (tokenListener != null)
            tokenListener = null;
    }

    /**
     * The snackbar is anchored on the pattern list and is skipped when that view is not held.
     */
    public void showSnackbar(String msg) {
        if (rv_patterns != null) {
            Snackbar.make(rv_patterns, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    /**
     * Cleanup runs here and again in onDestroy; the second run does nothing harmful because every
     * step checks for null first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        clearReferences();
        clearViews();
    }

    /**
     * When shown, the adapter is asked to redraw, and any exception from that is printed and
     * swallowed; when hidden, only the flag changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUserVisible = true;
            try{
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

        } else { // fragment is no longer visible
            isUserVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReferences();
        clearViews();
    }
}

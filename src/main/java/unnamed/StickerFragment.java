/*
 * Shows one catalog's images and routes taps on them: an open image ends the picker with a result,
 * and a locked one goes to the parent's purchase dialog. Arguments are read in onCreate. The
 * adapter is built in onViewCreated over the shared stickers list, and if that list is empty,
 * loadImages is called. loadImages' Volley callbacks refill the list and notify the adapter.
 * onDestroyView nulls the views and the adapter, and both callbacks check isAdded and those fields
 * first, so a reply that arrives after the view is gone is dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One catalog's images, a page of the shape tabs (StickerCatalogFragment, type 2). Arguments:
 * catalog_id, orientation, is_free. The images come from the server (getImagesByCatalogId) with
 * the stored session token. A tap on an open image returns its path to the editor as the result
 * extra "img_path"; a tap on a locked one remembers it as selectedStickerId and opens the catalog
 * screen's purchase dialog, whose rewarded video unlocks that id (PreferencesManager.addStickerFreeId).
 */
public class StickerFragment extends Fragment implements ItemClickListener {

    /**
     * Set in onAttach by casting the context, so the host must be an Activity. It serves as the
     * Volley context and as the activity whose result is set.
     */
    public Activity activity;
    public int catalogId;
    /**
     * Stays 1 when the argument is missing. It is passed back unchanged with the chosen image.
     */
    public int orientation = 1;
    public boolean isFree;
    /**
     * Overwritten by each locked tap, so only the latest locked image is remembered.
     */
    public int selectedStickerId;
    /**
     * This list outlives onDestroyView, so a recreated view reuses the loaded images instead of
     * fetching again. The adapter reads this same list object.
     */
    public final ArrayList<SearchResultPage.ImageItem> stickers = new ArrayList<>();
    public StickerAdapter adapter;
    public RecyclerView listView;
    public TextView progressText;
    public TextView errorText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            catalogId = args.getInt("catalog_id");
            // Defaults to 1 again when the key is absent, matching the field's initial value.
            orientation = args.getInt("orientation", 1);
            isFree = args.getBoolean("is_free");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog_images, container, false);
        listView = view.findViewById(R.id.listAllImage);
        progressText = view.findViewById(R.id.txtProgressIndicator);
        errorText = view.findViewById(R.id.labelError);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter takes isFree as set in onCreate, so it has to be in the arguments before the
        // fragment is created.
        adapter = new StickerAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), stickers, isFree);
        adapter.itemClickListener = this;
        listView.setAdapter(adapter);
        // Fetches only when nothing is held. An empty reply also leaves the list empty, so each
        // new view tries the fetch again.
        if (stickers.isEmpty()) {
            loadImages(true);
        }
    }

    /**
     * Shows the page's images again, locks included (after an unlock).
     */
    public void refresh() {
        // The adapter is null before onViewCreated and after onDestroyView, and then there is
        // nothing to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the catalog's images. A 401 carries a new token in its cause: it is stored and the
     * fetch repeated once.
     */
    public void loadImages(final boolean retryOnExpiredToken) {
        // The token is read at each call, so the retry after a 401 uses the token just stored.
        String token = PreferencesManager.getInstance().getSessionToken();
        CatalogInfo info = new CatalogInfo();
        info.setCatalogId(catalogId);
        // The request body is the JSON of a CatalogInfo that holds only the catalog id.
        String body = new Gson().toJson(info, CatalogInfo.class);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        if (progressText != null) {
            progressText.setVisibility(View.VISIBLE);
        }
        GsonRequest<ImageListResponse> request = new GsonRequest<>(Request.Method.POST, ApiEndpoints.imagesByCatalogUrl, body,
                ImageListResponse.class, headers,
                new Response.Listener<ImageListResponse>() {
                    @Override
                    public void onResponse(ImageListResponse response) {
                        // If the fragment is detached or its view destroyed when the reply lands,
                        // the result is dropped and the list keeps its old contents.
                        if (!isAdded() || adapter == null) {
                            return;
                        }
                        progressText.setVisibility(View.GONE);
                        // Cleared first so a reply replaces the list rather than appending to it.
                        // A reply with no image list leaves the page empty.
                        stickers.clear();
                        if (response.getResponse() != null && response.getResponse().getImageList() != null) {
                            stickers.addAll(response.getResponse().getImageList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // progressText is nulled in onDestroyView, so this check also stops any UI
                        // work after the view is gone.
                        if (!isAdded() || progressText == null) {
                            return;
                        }
                        progressText.setVisibility(View.GONE);
                        // Retries only on the first attempt, and only for an ApiError with code
                        // 401 and a non-empty cause. The retry passes false, so a second 401 shows
                        // the error instead of looping.
                        if (retryOnExpiredToken && error instanceof ApiError && ((ApiError) error).getCode() == 401
                                && ((ApiError) error).getErrCause() != null && !((ApiError) error).getErrCause().isEmpty()) {
                            PreferencesManager.getInstance().setSessionToken(((ApiError) error).getErrCause());
                            loadImages(false);
                            return;
                        }
                        // Every other failure shows err_error_list with the app name filled in.
                        errorText.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
                        errorText.setVisibility(View.VISIBLE);
                    }
                });
        // Not cached, so each load asks the server again.
        request.setShouldCache(false);
        // Uses the ApiEndpoints timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
    }

    /**
     * An open image: its path goes back to the editor and the picker closes.
     */
    @Override
    public void onItemClick(int position, String imgPath) {
        // Nothing happens when the activity is not valid or the path is null or blank.
        if (ActivityUtils2.isActivityValid(activity) && imgPath != null && !imgPath.trim().isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("img_path", imgPath);
            intent.putExtra("orientation", orientation);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * A locked image: offered through the catalog screen's purchase dialog (Premium or a video).
     */
    @Override
    public void onItemClick(int position, Object item) {
        // The item must be an ImageItem, or this cast throws.
        selectedStickerId = ((SearchResultPage.ImageItem) item).getImgId();
        // Outside a StickerCatalogFragment, the id is still stored but no dialog opens.
        if (getParentFragment() instanceof StickerCatalogFragment) {
            ((StickerCatalogFragment) getParentFragment()).showPurchaseDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached from the list before the references are dropped.
        if (listView != null) {
            listView.setAdapter(null);
        }
        adapter = null;
        listView = null;
        progressText = null;
        errorText = null;
    }
}

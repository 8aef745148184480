/*
 * Shows a list of downloadable fonts in a RecyclerView and keeps it in step with the catalog JSON.
 * loadFonts is the central path. It parses either the JSON held by FontCache2 or the bundled
 * asset, and drops every family whose name appears in the hide-list JSON. It then refills
 * fontItems, the same list handed to FontAdapter, and starts typeface generation off the list.
 * refreshRunnable, posted when the fragment becomes visible, re-runs loadFonts only when the
 * cached JSON differs from lastJson. onDestroyView releases the views and adapter, while
 * releaseResources, called from both onDestroy and onDetach, nulls the remaining state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class FontDownloadFragment extends DefaultProgressFragment {
    public static String TAG = "ObFontDownloadFragment";

    public Activity activity;

    public RelativeLayout rootLayout, errorView, emptyView;
    public ProgressBar errorProgressBar;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView fontRecycler;

    public FontAdapter fontAdapter;
    /**
     * fontItems is the list instance passed to FontAdapter in onViewCreated, so loadFonts changes
     * it in place and notifies the adapter rather than replacing it.
     */
    public ArrayList<FontCatalog2> fontItems = new ArrayList<>(), localFonts = new ArrayList<>();
    public ItemTouchHelper dragHelper;

    public FontCache2 fontCache = FontCache2.getInstance();
    public FontCatalog fontCatalog = new FontCatalog();

    public FontFileStore fileStore;

    public Handler handler;
    public Runnable refreshRunnable;

    /**
     * This holds the last string passed to parseFontJson. After loadFonts, that is the catalog
     * JSON rather than the hide-list JSON.
     */
    public String lastJson = "";
    /**
     * While true, refreshRunnable does nothing. onViewCreated clears it right after the first
     * loadFonts, so a visibility change during setup cannot start a second load.
     */
    public boolean firstLoad = true;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already copied baseActivity into activity, which the fragment
        // lifecycle ensures because onAttach runs before onCreate.
        fileStore = new FontFileStore(activity);
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Reloads only when the cached JSON is non-empty and differs from lastJson. For
                // example, if lastJson holds the asset catalog and the cache now has a newer
                // string, lastJson takes that string and the list is rebuilt. After
                // releaseResources, lastJson is null and the runnable is a no-op.
                if (!firstLoad) {
                    String json = FontCache2.getInstance().getJson();
                    if (!json.isEmpty() && lastJson != null) {
                        if (!lastJson.equals(json)) {
                            lastJson = json;
                            loadFonts();
                        }
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.ob_font_download_fragment, container, false);

        // find views
        rootLayout = (RelativeLayout) rootView.findViewById(ViewIds3.rootView);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(ViewIds3.swipeRefresh);
        // Pull-to-refresh gestures are disabled, but loadFonts still drives the indicator through
        // setRefreshing.
        swipeRefresh.setEnabled(false);

        fontRecycler = (RecyclerView) rootView.findViewById(ViewIds3.listDownloadFont);

        errorView = (RelativeLayout) rootView.findViewById(ViewIds3.errorView);

        emptyView = (RelativeLayout) rootView.findViewById(ViewIds3.emptyView);

        errorProgressBar = (ProgressBar) rootView.findViewById(ViewIds3.errorProgressBar);

        TextView labelError = (TextView) rootView.findViewById(ViewIds3.labelError);
        // The error text is a format string whose placeholder is filled with the app name.
        labelError.setText(String.format(getString(StringIds2.ob_font_err_error_list), getString(StringIds2.app_name)));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup ui
        swipeRefresh.setColorSchemeColors(
                ContextColors.getColor(activity, ColorIds.obFontColorStart),
                ContextColors.getColor(activity, ColorIds.colorAccent),
                ContextColors.getColor(activity, ColorIds.obFontColorEnd)

        );

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFonts();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);
                loadFonts();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        fontRecycler.setLayoutManager(layoutManager);

        // The adapter must exist before the drag helper and the two click handlers are wired to
        // it, and before setAdapter attaches it to the RecyclerView.
        fontAdapter = new FontAdapter(activity, fontItems);
        DragCallback callback = new DragCallback(fontAdapter);
        dragHelper = new ItemTouchHelper(callback);
        dragHelper.attachToRecyclerView(fontRecycler);
        fontAdapter.listener = new FontListClickHandler(this);

        fontAdapter.itemSelectListener = new FontSelectionHandler(this);

        fontRecycler.setAdapter(fontAdapter);

        // Runs the first load synchronously during view creation, then clears firstLoad so later
        // visibility changes can trigger refreshes.
        loadFonts();
        firstLoad = false;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //Check if handler and runnable is attached or not
        if (handler != null && refreshRunnable != null && isVisibleToUser) {
            handler.post(refreshRunnable);
        }
    }

    // Font loading and parsing
    public final void loadFonts() {
        FontCatalog fontCatalog;
        if (swipeRefresh != null) {

            // show the refresh indicator while loading
            swipeRefresh.setRefreshing(true);
        }

        // The cached JSON takes priority. The bundled ob_font_json.json asset is used only when
        // the cache string is empty.
        if (!FontCache2.getInstance().getJson().isEmpty()) {
            String jsonString = FontCache2.getInstance().getJson();

            fontCatalog = parseFontJson(jsonString);
        } else {
            fontCatalog = parseFontJson(AppUtils.readAssetFile(baseActivity, "ob_font_json.json"));
        }

        // parseFontJson overwrites lastJson, so the catalog string is saved and restored around
        // the hide-list parse. Otherwise refreshRunnable would compare the cache against the
        // hide-list JSON.
        String catalogJson = lastJson;
        FontCatalog fontCatalogHide = parseFontJson(
                FontConfigManager.getInstance().hideFontsJson);
        lastJson = catalogJson;

        // In this branch fontItems is left unchanged, so the empty view appears only if the list
        // was already empty.
        if (fontCatalog == null || fontCatalog.getData() == null ||
                fontCatalog.getData().getFontFamily() == null ||
                StringHelper.fontFamilyCount(fontCatalog) <= 0) {

            // nothing to show
            updateEmptyView();
        } else {
            // The old size must be read before clear so the adapter can be told how many rows
            // disappeared.
            int oldCount = fontItems.size();

            fontItems.clear();
            fontAdapter.notifyItemRangeRemoved(0, oldCount);

            // skip fonts listed in the hidden catalog
            boolean hasHideList = fontCatalogHide != null && fontCatalogHide.getData() != null &&
                    fontCatalogHide.getData().getFontFamily() != null &&
                    StringHelper.fontFamilyCount(fontCatalogHide) > 0;
            for (int i = 0; i < StringHelper.fontFamilyCount(fontCatalog); i++) {

                boolean isHidden = false;
                // Matching is by exact name equality. For example, a catalog of A, B and C with a
                // hide list of B leaves A and C in fontItems, in catalog order.
                for (int j = 0; hasHideList && j < StringHelper.fontFamilyCount(fontCatalogHide); j++) {

                    if (fontCatalog.getData().getFontFamily().get(i).getName().equals(
                            fontCatalogHide.getData().getFontFamily().get(j).getName())) {
                        isHidden = true;
                        break;
                    }
                }
                if (!isHidden) {

                    fontItems.add(fontCatalog.getData().getFontFamily().get(i));
                }
            }

            generateTypeFaces(fontItems);
        }

        // The indicator is cleared as soon as typeface generation has been scheduled, not when it
        // finishes.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Runs twice per teardown, from onDestroy and onDetach. The null checks make the second call
     * do nothing further.
     */
    public final void releaseResources() {
        if (activity != null)
            activity = null;

        if (fileStore != null)
            fileStore = null;

        if (firstLoad)
            firstLoad = false;

        if (lastJson != null)
            lastJson = null;

        if (fontItems != null) {
            fontItems.clear();
            fontItems = null;
        }

        if (localFonts != null) {
            localFonts.clear();
            localFonts = null;
        }

        if (fontCache != null)
            fontCache = null;

        if (fontCatalog != null)
            fontCatalog = null;

        // Pending refreshes are removed before the handler reference is dropped, so a queued
        // runnable cannot fire on released state.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            handler = null;
            refreshRunnable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logInfo(TAG, "onDestroy: ");
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtils.logInfo(TAG, "onDetach: ");
        releaseResources();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.logInfo(TAG, "onDestroyView: ");
        if (fontRecycler != null) {
            fontRecycler.setAdapter(null);
            fontRecycler = null;
        }

        if (fontAdapter != null) {
            fontAdapter.itemSelectListener = null;
            fontAdapter.listener = null;
            fontAdapter = null;
        }

        if (dragHelper != null)
            dragHelper = null;

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }

        if (emptyView != null)
            emptyView = null;

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }

        if (errorProgressBar != null)
            errorProgressBar = null;

        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
    }

    /**
     * Builds an AsyncTasks job with TypefaceGenerationTask as its background work and
     * TypefaceResultCallback for the result, and leaves errorCallback unset.
     */
    private void generateTypeFaces(ArrayList<FontCatalog2> fontItems) {
        AppUtils.logDebug(TAG, "generateTypeFaces: Start");
        TypefaceGenerationTask generationTask = new TypefaceGenerationTask(this, fontItems);
        TypefaceResultCallback resultCallback = new TypefaceResultCallback(this);
        AsyncTasks<ArrayList<FontCatalog2>, Void, ArrayList<FontCatalog2>> asyncTask = new AsyncTasks<>();
        asyncTask.backgroundTask = generationTask;
        asyncTask.resultCallback = resultCallback;
        asyncTask.errorCallback = null;
        asyncTask.execute();
        AppUtils.logDebug(TAG, "generateTypeFaces: End");
    }

    /**
     * Every call records its input in lastJson as a side effect, which loadFonts works around.
     * Gson returns null for null input, which callers treat as an absent catalog.
     */
    public final FontCatalog parseFontJson(String jsonString) {
        lastJson = jsonString;
        return FontConfigManager.getInstance().getGson().fromJson(jsonString, FontCatalog.class);
    }

    /**
     * Does nothing once onDestroyView has cleared emptyView, and treats a null fontItems as empty.
     */
    public final void updateEmptyView() {
        if (emptyView == null)
            return;

        if (fontItems != null && fontItems.size() != 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    public static Typeface getTypeface(FontDownloadFragment fontDownloadFragment, FontCatalog2 fontCatalog) {
        Typeface typeface;

        try {
            if (fontCatalog.getFontList() != null && fontCatalog.getFontList().size() > 0
                    && fontCatalog.getFontList().get(0) != null) {
                if (fontCatalog.getIsOffline() == 1) {
                    typeface = Typeface.createFromAsset(FontConfigManager
                                    .getInstance().getAssets(fontDownloadFragment.activity),
                            fontCatalog.getFontList().get(0).getFontUrl());
                } else {
                    AppUtils.logDebug(TAG,"getTypeFace: 3");
                    typeface = Typeface.createFromFile(fontCatalog.getFontList().get(0)
                            .getFontUrl().replace("file://",""));
                }
            } else {
                AppUtils.logDebug(TAG,"getTypeFace: 4");
                typeface = Typeface.DEFAULT;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            typeface = Typeface.DEFAULT;
        }

        return typeface;

    }
}

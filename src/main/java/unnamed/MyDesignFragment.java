/*
 * Fragment listing saved drafts, letting the user reopen one in the editor, optionally behind an
 * interstitial ad, and act on it from a bottom sheet. Drafts are reloaded from DraftStore on every
 * resume and shortly after the fragment becomes visible, then filtered into the list the adapter
 * shares. Ad objects and the countdown timer exist only when the ad-free purchase is absent, and
 * the timer is paused and resumed with the fragment. Selecting a draft fills selectedJsonListObj,
 * which the edit, print and sheet actions read. Resources are dropped in onDestroyView and in
 * releaseResources, and some getters recreate them lazily.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.logodesigner.iconmaker.R;
import com.ui.activity.EditActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import com.bumptech.glide.Priority;

public class MyDesignFragment extends BaseProgressFragment2 implements Serializable {
    public static final String TAG = "HomeMyDesignFragment";
    public ImageLoader imageLoader;
    /**
     * This same list instance is handed to BgImageAdapter, so it is refilled in place rather than
     * replaced.
     */
    public ArrayList<JsonListObj> jsonListListObj = new ArrayList<>();
    @Nullable
    public Activity activity;
    public RecyclerView listBgImg;
    public RelativeLayout emptyView;
    public BgImageAdapter bgImageAdapter;
    public JsonListObj selectedJsonListObj;
    public int selectedPosition;
    public NativeAdManager advertiseHandler;
    public FrameLayout frameLayout;
    public InterstitialAd mInterstitialAd;
    public DraftStore reEditDAO;
    public Gson gson;
    public DateUtils2 databaseUtils;
    /**
     * Sent to the editor as the "orientation" extra for every draft opened from here.
     */
    public int ori_type = ApiEndpoints.startPage;
    public CountDownTimerWithPause countDownTimerWithPause;
    /**
     * Stays true until the first view is built and again after it is destroyed, so visibility
     * changes only reload drafts while a list exists.
     */
    public boolean isFirstTime = true;
    /**
     * Relies on onAttach having already set activity, which the fragment lifecycle guarantees
     * before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Saved Draft");
        imageLoader = new GlideImageLoader(activity);
        databaseUtils = new DateUtils2(activity);
        reEditDAO = new DraftStore(activity);
        gson = getGson();
        advertiseHandler = new NativeAdManager(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydesign_img_list, container, false);
        listBgImg = view.findViewById(R.id.listAllImgByCat);
        emptyView = view.findViewById(R.id.emptyView);
        frameLayout = view.findViewById(R.id.bannerAdView);

        return view;
    }

    /**
     * Builds the list adapter first, then sets up ads only for users without the ad-free purchase.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        listBgImg.setLayoutManager(linearLayoutManager);
        initBgImgAdapter();
        isFirstTime = false;
        if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
            //Banner Ad
            if (advertiseHandler != null && frameLayout != null) {
                advertiseHandler.loadAdaptiveBanner(frameLayout, activity, getString(R.string.banner_ad1), true, true, false, null);
            }

            //Interstitial Ad
            mInterstitialAd = new InterstitialAd(baseActivity);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad1_card_click));
            loadInterstitialAd();
            mInterstitialAd.setAdListener(new InterstitialAdListener(this));

            // A 2000 ms countdown with 1000 ms ticks, started by showAd only when an interstitial
            // is already loaded.
            countDownTimerWithPause = new AdCountDownTimer(this, 2000, 1000, true);
        }
    }

    /**
     * activity is taken from the inherited baseActivity rather than the context argument.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
    }

    /**
     * After a 2000 ms delay reloads drafts, picking up changes made while the page was hidden;
     * errors are printed and ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isFirstTime) {
            new Handler().postDelayed(new Runnable() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void run() {
                    try {
                        if (reEditDAO != null) {
                            showDesigns(reEditDAO.getAllDrafts());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Called from both onDestroy and onDetach; the null guards make the second call a no-op, and
     * the timer is cancelled so it cannot fire after release.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }

        if (advertiseHandler != null) {
            advertiseHandler = null;
        }
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout = null;
        }

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (reEditDAO != null) {
            reEditDAO = null;
        }

        if (databaseUtils != null) {
            databaseUtils = null;
        }
        if (selectedJsonListObj != null) {
            selectedJsonListObj = null;
        }

        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.cancel();
            countDownTimerWithPause = null;
        }

    }

    /**
     * Pausing the timer here and resuming it in onResume keeps the countdown from running while
     * the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.pause();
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

        // Reloads drafts on every resume so edits, deletions and duplicates made elsewhere appear;
        // any failure is printed and swallowed.
        try {
            if (reEditDAO != null) {
                showDesigns(reEditDAO.getAllDrafts());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Clearing the adapter and its selection listener drops their references to this fragment, and
     * the cleared list is refilled by the next showDesigns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstTime = true;
        if (listBgImg != null) {
            listBgImg.setAdapter(null);
            listBgImg = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }

        if (bgImageAdapter != null) {
            bgImageAdapter.selectionListener = null;
            bgImageAdapter = null;
        }
        if (jsonListListObj != null) {
            jsonListListObj.clear();
        }

        if (selectedJsonListObj != null) {
            selectedJsonListObj = null;
        }
    }

    /**
     * The adapter gets its own GlideImageLoader instead of the imageLoader field, so releasing
     * that field does not affect the list.
     */
    private void initBgImgAdapter() {
        bgImageAdapter = new BgImageAdapter(activity, new GlideImageLoader(activity), jsonListListObj);
        listBgImg.setAdapter(bgImageAdapter);
        bgImageAdapter.selectionListener = new ItemSelectionListener(this);
    }

    /**
     * Keeps every draft; it only marks the preview as unavailable when the sample path is empty or
     * names no existing file.
     */
    public final void showDesigns(@NonNull ArrayList<JsonListObj> list) {
        ArrayList<JsonListObj> filteredList = new ArrayList<>();
        for (JsonListObj jsonObj : list) {
            if (jsonObj.getSampleImg() != null && !jsonObj.getSampleImg().isEmpty()) {
                File file = new File(jsonObj.getSampleImg().replace("file://", ""));
                if (!file.exists()) {
                    jsonObj.setPreviewOriginall(false);
                }
                filteredList.add(jsonObj);
            } else {
                jsonObj.setPreviewOriginall(false);
                filteredList.add(jsonObj);
            }
        }
        jsonListListObj.clear();
        jsonListListObj.addAll(filteredList);

        if (bgImageAdapter != null) {
            bgImageAdapter.notifyDataSetChanged();
        }

        // Shows the empty view only when no drafts remain after loading.
        if (jsonListListObj.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    //for Edit Screen for Ad implementation
    public void showAd() {
        // Ad-free users go straight to the editor; otherwise a loaded ad shows a progress bar and
        // starts the countdown, and a missing ad triggers a new load without delaying navigation.
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            gotoEditScreen();
        } else {

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                showDefaultProgressBarWithoutHide(R.string.loading_ad);

                if (countDownTimerWithPause != null) {
                    countDownTimerWithPause.start();
                }
            } else {
                loadInterstitialAd();
                gotoEditScreen();
            }
        }
    }

    /**
     * Chooses how the editor gets the design: offline drafts and drafts with a re-edit id send the
     * serialized JSON, while others send only the json id with an empty JSON string and re-edit id
     * -1.
     */
    public void gotoEditScreen() {
        if (selectedJsonListObj != null) {
            // Offline drafts pass is_offline 1 and fall back to re-edit id -1 when none is stored.
            if (selectedJsonListObj.getIsOffline() == 1) {
                openEditScreen(1, 0, getGson().toJson(selectedJsonListObj, JsonListObj.class), selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), selectedJsonListObj.getReEdit_Id() != null ? selectedJsonListObj.getReEdit_Id() : -1);
            } else {
                if (selectedJsonListObj.getReEdit_Id() != null && selectedJsonListObj.getReEdit_Id() != -1) {
                    openEditScreen(0, 0, getGson().toJson(selectedJsonListObj, JsonListObj.class), selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), selectedJsonListObj.getReEdit_Id());
                } else {
                    openEditScreen(0, selectedJsonListObj.getJsonId(), "", selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), -1);
                }
            }
        }
    }

    /**
     * Lazily rebuilt because releaseResources clears the field.
     */
    @NonNull
    public final Gson getGson() {
        if (gson == null) {
            // Only fields marked @Expose are serialized, and NaN or infinite floats are written
            // instead of causing an error.
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return gson;

    }

    /**
     * Does nothing when the host activity is gone, so a late call after release cannot start the
     * editor.
     */
    public final void openEditScreen(int is_offline, int json_id, String json_obj, String
            sample_img, float width, float height, int re_edit_id) {
        if (ActivityUtils2.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, EditActivity.class);
            intent.putExtra("orientation", ori_type);
            intent.putExtra("json_obj", json_obj);
            intent.putExtra("is_offline", is_offline);
            intent.putExtra("json_id", json_id);
            intent.putExtra("sample_img", sample_img);
            intent.putExtra("sample_width", width);
            intent.putExtra("sample_height", height);
            intent.putExtra("re_edit_id", re_edit_id);
            intent.putExtra("is_come_from_my_design", true);
            startActivity(intent);
        }
    }

    /**
     * Skips the request while one is already loading, preventing overlapping loads of the same ad.
     */
    public final void loadInterstitialAd() {
        if (mInterstitialAd != null && !mInterstitialAd.isLoading() && advertiseHandler != null) {
            mInterstitialAd.loadAd(advertiseHandler.initAdRequest());
        }
    }

    /**
     * Single-button dialog whose click handler does nothing, so pressing "Ok" only closes it; any
     * error while building it is printed and ignored.
     */
    public final void showErrorDialog(final String title, @Nullable final String msg) {
        try {
            AlertDialogBuilder alertDialogWrapper = AlertDialogFragment.newInstanceOneButton(title, msg, "Ok");
            alertDialogWrapper.listener = new DialogCallback() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object positiveData) {

                }
            };
            if (ActivityUtils2.isActivityAlive(baseActivity)) {
                Dialog alertDialog = alertDialogWrapper.createDialog(baseActivity);
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Loads the preview image of the selected design so it can be printed
    public static void printDesign(MyDesignFragment fragment) {
        // Recreates the loader if releaseResources dropped it; the cast below requires it to be a
        // GlideImageLoader.
        if (fragment.imageLoader == null) {
            fragment.imageLoader = new GlideImageLoader(fragment.baseActivity);
        }
        String sampleImg;
        if (fragment.selectedJsonListObj != null && fragment.selectedJsonListObj.getSampleImg() != null
                && fragment.selectedJsonListObj.getSampleImg().length() > 0) {
            sampleImg = fragment.selectedJsonListObj.getSampleImg();
        } else {
            sampleImg = "";
        }
        if (!sampleImg.isEmpty()) {
            // Any path not starting with "http" is treated as local and resolved through
            // AppUtils.getFilePath before loading at immediate priority.
            String imageUrl = !sampleImg.startsWith("http") && !sampleImg.startsWith("https") ? AppUtils.getFilePath(sampleImg) : sampleImg;
            ((GlideImageLoader) fragment.imageLoader).loadDrawableUrl(null, imageUrl, new PrintPreviewLoadListener(fragment), new PrintPreviewLoadCallback(fragment), Priority.IMMEDIATE);
        } else {
            fragment.showErrorDialog("Print unavailable!", "Design preview was not generated so you can't print it.\nPlease save again to generate a new preview.");
        }
    }

    // Shows the bottom sheet with the actions for the selected design
    public static void showOptionsBottomSheet(MyDesignFragment fragment) {
        // Each button listener receives both this fragment and the sheet dialog.
        View view = fragment.getLayoutInflater().inflate(R.layout.bottom_sheet_my_design, null);
        ImageView btnPrint = view.findViewById(R.id.btnPrint);
        ImageView btnShare = view.findViewById(R.id.btnShare);
        ImageView btnDelete = view.findViewById(R.id.btnDelete);
        ImageView btnDuplicate = view.findViewById(R.id.btnDuplicate);
        ImageView btnPreview = view.findViewById(R.id.btnPreview);
        ImageView btnReEdit = view.findViewById(R.id.btnReEdit);
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.baseActivity);
        dialog.setContentView(view);
        dialog.show();
        btnReEdit.setOnClickListener(new DesignReEditClickListener(fragment, dialog));
        btnDelete.setOnClickListener(new DesignDeleteClickListener(fragment, dialog));
        btnDuplicate.setOnClickListener(new DesignDuplicateClickListener(fragment, dialog));
        btnShare.setOnClickListener(new DesignShareClickListener(fragment, dialog));
        btnPrint.setOnClickListener(new DesignPrintClickListener(fragment, dialog));
        btnPreview.setOnClickListener(new DesignPreviewClickListener(fragment, dialog));
    }

    public static void showSnackbar(MyDesignFragment fragment, String message) {
        // The snackbar is anchored to the empty view, so it is skipped once that view is released
        // or the activity is no longer alive.
        if (fragment.emptyView != null && ActivityUtils2.isActivityAlive(fragment.activity)) {
            Snackbar.make(fragment.emptyView, message, Snackbar.LENGTH_LONG).show();
        }
    }
}

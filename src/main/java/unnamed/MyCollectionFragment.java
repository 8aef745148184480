/*
 * Lists the drafts read from DraftStore in a RecyclerView and opens EditActivity for the chosen
 * one, possibly after an interstitial ad. The list jsonListListObj is filled in onCreate and
 * shared with BgImageAdapter, so removeDraft changes both storage and what is shown. Ads are set
 * up in onViewCreated only for users without the ad-free purchase: a banner, an interstitial and a
 * pausable countdown that follows the fragment's pause and resume. Clicks and ad events are
 * handled by separate classes that receive this fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.activity.EditActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shows the saved draft designs; opening one starts EditActivity.
 */
public class MyCollectionFragment extends BaseProgressFragment2 implements Serializable {

    public static final String TAG = "MyCollectionFragment";
    /**
     * Sent as the orientation extra to EditActivity.
     */
    public int ori_type = ApiEndpoints.startPage;
    public BgImageAdapter bgImageAdapter;
    /**
     * The same list instance the adapter shows; change it only together with an adapter
     * notification.
     */
    public ArrayList<JsonListObj> jsonListListObj = new ArrayList<>();
    /**
     * The item the user chose; gotoEditScreen does nothing while it is null.
     */
    public JsonListObj selectedJsonListObj;
    public RecyclerView listBgImg;
    public RelativeLayout emptyView;
    public Activity activity;

    public ProgressDialog progress;

    public InterstitialAd mInterstitialAd;
    public CountDownTimerWithPause countDownTimerWithPause;
    public FrameLayout frameLayout;
    public DraftStore reEditDAO;
    public NativeAdManager advertiseHandler;

    /**
     * Deletes the draft from storage and from the list, toggling the empty view.
     */
    public static void removeDraft(MyCollectionFragment fragment, JsonListObj item, int position) {
        // position must be the item's current index in the list. The store is updated first, then
        // the list, and then the adapter is notified so its count matches.
        fragment.reEditDAO.deleteDraft(item.getReEdit_Id());
        fragment.jsonListListObj.remove(position);
        fragment.bgImageAdapter.notifyItemRemoved(position);
        if (fragment.jsonListListObj.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts EditActivity with all required extras for re-editing a design.
     */
    public final void startEditActivity(int isOffline, int jsonId, String jsonObj, String sampleImg, int reEditId) {
        if (ActivityUtils2.isActivityAvailable(baseActivity)) {
            Intent intent = new Intent(baseActivity, EditActivity.class);
            intent.putExtra("orientation", ori_type);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", sampleImg);

            intent.putExtra("re_edit_id", reEditId);
            startActivity(intent);
        }
    }

    public final void loadInterstitialAd() {
        // Loading is skipped while a load is already running, or when onDestroy has cleared the ad
        // handler.
        if (mInterstitialAd != null && !mInterstitialAd.isLoading() && advertiseHandler != null) {
            mInterstitialAd.loadAd(advertiseHandler.initAdRequest());
        }
    }

    /**
     * Opens the editor for the selected item.
     * Offline drafts pass their json string so the editor can restore their state.
     */
    public void gotoEditScreen() {
        if (selectedJsonListObj != null) {
            if (selectedJsonListObj.getIsOffline() == 1) {
                // Offline drafts are serialized whole with Gson and keep their draft id, or -1
                // when it is null; online items send only their json id, an empty json string and
                // -1.
                startEditActivity(1, 0, new Gson().toJson(selectedJsonListObj, JsonListObj.class),
                        selectedJsonListObj.getSampleImg(),
                        selectedJsonListObj.getReEdit_Id() != null ? selectedJsonListObj.getReEdit_Id() : -1);
            } else {
                startEditActivity(0, selectedJsonListObj.getJsonId(), "", selectedJsonListObj.getSampleImg(), -1);
            }
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        this.activity = baseActivity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad handler and the draft store are created before the view exists so that
        // onViewCreated can use them.
        advertiseHandler = new NativeAdManager(baseActivity);
        reEditDAO = new DraftStore(baseActivity);
        setToolbarTitle("Saved Draft");
        if (reEditDAO != null) {
            // The list is cleared and refilled from storage each time onCreate runs.
            jsonListListObj.clear();
            jsonListListObj.addAll(reEditDAO.getAllDrafts());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydesign_img_list, container, false);
        frameLayout = view.findViewById(R.id.bannerAdView);
        listBgImg = view.findViewById(R.id.listAllImgByCat);
        emptyView = view.findViewById(R.id.emptyView);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (advertiseHandler != null) advertiseHandler = null;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout = null;
        }
        if (mInterstitialAd != null) mInterstitialAd = null;
        // The timer is cancelled so it cannot fire after the fragment is destroyed.
        if (countDownTimerWithPause != null) {
            countDownTimerWithPause.cancel();
            countDownTimerWithPause = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the RecyclerView; onDetach repeats this and finds listBgImg
        // already null.
        if (bgImageAdapter != null && listBgImg != null) {
            listBgImg.setAdapter(null);
            listBgImg = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (bgImageAdapter != null && listBgImg != null) {
            listBgImg.setAdapter(null);
            listBgImg = null;
        }
    }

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
        // Checked on every resume, so a purchase made after the banner loaded hides it.
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity.getApplicationContext());
        listBgImg.setLayoutManager(linearLayoutManager);
        // The adapter receives jsonListListObj itself, so removals made by removeDraft show up
        // through its notifications.
        bgImageAdapter = new BgImageAdapter(baseActivity, new GlideImageLoader(baseActivity.getApplicationContext()), jsonListListObj);
        listBgImg.setAdapter(bgImageAdapter);
        bgImageAdapter.clickListener = new BgImageClickListener(MyCollectionFragment.this);

        // removeDraft repeats this empty check after each deletion.
        if (jsonListListObj.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else
            emptyView.setVisibility(View.GONE);

        if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (advertiseHandler != null && frameLayout != null) {
                advertiseHandler.loadAdaptiveBanner(frameLayout, activity, getString(R.string.banner_ad1), true, true, false, null);
            }

            // The interstitial is created and loaded here so it may be ready by the time a draft
            // is tapped.
            mInterstitialAd = new InterstitialAd(baseActivity);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad1_card_click));
            loadInterstitialAd();
            mInterstitialAd.setAdListener(new InterstitialAdListener(this));

            // Created here but started only in showAd; onPause and onResume pause and resume it.
            countDownTimerWithPause = new AdCountDownTimer3(this, 2000, 1000, true);
        }
    }

    /**
     * Unless ad-free, shows the interstitial ad before opening the editor.
     */
    public void showAd() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            gotoEditScreen();
        } else {
            // With a loaded ad the editor is not opened here; only the progress is shown and the
            // countdown started. Otherwise a new load is requested and the editor opens directly.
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
}

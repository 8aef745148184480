/*
 * Lets the user start a new, empty design at a preset size, chosen either from fourteen fixed
 * buttons or from a list fed by the custom_ratio.json asset. onCreate parses that asset into
 * customRatioArrayList and builds the draft store, and the view callbacks then wire the buttons
 * and the list to it. Each choice ends in openEditor, which saves the blank design as a JSON draft
 * and opens one of two editor activities with the draft id. A banner ad is loaded unless ad-free
 * was purchased, and the teardown callbacks drop listeners, views and stored objects, after which
 * openEditor does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

import java.util.ArrayList;

/**
 * Both the list adapter and the buttons report to this fragment: list taps arrive at
 * onItemClick(int, Object) and button taps arrive at onClick.
 */
public class CustomRatioFragment extends BaseProgressFragment2 implements OnItemSelectListener, View.OnClickListener {

    /**
     * Found in onCreateView, then detached from its adapter and nulled in onDestroyView.
     */
    public RecyclerView listAllCustomRatio;

    /**
     * Parsed from custom_ratio.json in onCreate. onClick reads it by fixed index, so the order of
     * entries in the asset decides which size each button opens.
     */
    public ArrayList<CustomRatio> customRatioArrayList;
    public CustomRatioAdapter customRatioAdapter;
    /**
     * Set from baseActivity in onAttach, and used as the context for the layout manager and the
     * banner ad.
     */
    public Activity activity;
    /**
     * For the preset buttons, onClick takes the width and height from the matching list entry, not
     * from the button name.
     */
    public AppCompatImageView btn_custom_1024_1024, btn_custom_512_512, btn_facebook_200_200, btn_google_250_250, btn_twitter_400_400,
            btn_youtube_98_98, btn_linkdin_300_300, btn_linkdin_company_1536_768, btn_instagram_110_110, btn_pintrest_165_165, btn_250_150,
            btn_350_75, btn_400_100, btn_160_160,btnCustom9_16,btnCustom5_4,btnCustom16_9,btnCustom3_4,btnCustom3_2,btnCustom1_2;

    public final String TAG = "CustomRatioFragment";
    public Gson gson;
    /**
     * openEditor only saves and opens when both this field and reEditDAO are non-null; both are
     * created in onCreate and nulled in releaseResources.
     */
    public DateUtils2 databaseUtils;
    public DraftStore reEditDAO;
    public FrameLayout frameLayout;
    /**
     * Created in onCreateView; it fills frameLayout with a banner in onViewCreated.
     */
    public NativeAdManager advertiseHandler;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Any failure while inflating or looking up views is printed and null is returned, so the
        // fragment then has no view.
        try {
            View inflate = layoutInflater.inflate(R.layout.fragment_custom_ratio_new, viewGroup, false);

            frameLayout = inflate.findViewById(R.id.bannerAdView);
            advertiseHandler = new NativeAdManager(getActivity());

            btn_custom_1024_1024 = inflate.findViewById(R.id.btn_custom_1024_1024);
            btn_custom_512_512 = inflate.findViewById(R.id.btn_custom_512_512);
            btn_facebook_200_200 = inflate.findViewById(R.id.btn_facebook_200_200);
            btn_google_250_250 = inflate.findViewById(R.id.btn_google_250_250);
            btn_twitter_400_400 = inflate.findViewById(R.id.btn_twitter_400_400);
            btn_youtube_98_98 = inflate.findViewById(R.id.btn_youtube_98_98);
            btn_linkdin_300_300 = inflate.findViewById(R.id.btn_linkdin_300_300);
            btn_linkdin_company_1536_768 = inflate.findViewById(R.id.btn_linkdin_company_1536_768);
            btn_instagram_110_110 = inflate.findViewById(R.id.btn_instagram_110_110);
            btn_pintrest_165_165 = inflate.findViewById(R.id.btn_pintrest_165_165);
            btn_250_150 = inflate.findViewById(R.id.btn_250_150);
            btn_350_75 = inflate.findViewById(R.id.btn_350_75);
            btn_400_100 = inflate.findViewById(R.id.btn_400_100);
            btn_160_160 = inflate.findViewById(R.id.btn_160_160);
            listAllCustomRatio = inflate.findViewById(R.id.listAllCustomRatio);
            return inflate;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All fourteen preset buttons route to onClick. Each one must have been found in
        // onCreateView, or this line throws.
        btn_custom_1024_1024.setOnClickListener(this);
        btn_custom_512_512.setOnClickListener(this);
        btn_facebook_200_200.setOnClickListener(this);
        btn_google_250_250.setOnClickListener(this);
        btn_twitter_400_400.setOnClickListener(this);
        btn_youtube_98_98.setOnClickListener(this);
        btn_linkdin_300_300.setOnClickListener(this);
        btn_linkdin_company_1536_768.setOnClickListener(this);
        btn_instagram_110_110.setOnClickListener(this);
        btn_250_150.setOnClickListener(this);
        btn_pintrest_165_165.setOnClickListener(this);
        btn_350_75.setOnClickListener(this);
        btn_400_100.setOnClickListener(this);
        btn_160_160.setOnClickListener(this);

        // The ratio list hands a tapped size to onItemClick(position, item).
        customRatioAdapter = new CustomRatioAdapter(customRatioArrayList, this);
        // Uses the activity captured in onAttach as the layout manager's context.
        listAllCustomRatio.setLayoutManager(new LinearLayoutManager(activity));
        listAllCustomRatio.setAdapter(customRatioAdapter);

        // The banner loads only for users without the ad-free purchase, and only while both the
        // handler and its container exist.
        if (!PreferencesManager.getInstance().isPurchasedAdFree() && advertiseHandler != null && frameLayout != null) {
            advertiseHandler.loadAdaptiveBanner(frameLayout, activity, getString(R.string.banner_ad1), true, true, false, null);
        }
    }

    /**
     * Not used by this screen; list selections come through onItemClick(int, Object).
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemClick(int position, Object messageModel) {
        // Assumes the adapter passes a CustomRatio; a null item is ignored and nothing opens.
        CustomRatio customRatio = (CustomRatio) messageModel;
        if (customRatio != null) {
            JsonListObj jsonListObj = new JsonListObj();
            // The boxed sizes are truncated by intValue, so for example 98.6 becomes 98.
            jsonListObj.setWidth(customRatio.getWidth().intValue());
            jsonListObj.setHeight(customRatio.getHeight().intValue());

            // Sets the same flags as createCustomProject. The only difference is the background:
            // this path uses #afa8b8 and the button path uses white.
            jsonListObj.setPreviewOriginall(false);
            jsonListObj.setShowLastEditDialog(true);
            jsonListObj.setIsOffline(1);
            jsonListObj.setJsonId(0);
            jsonListObj.setIsFree(1);
            BackgroundJson backgroundJson = new BackgroundJson();
            backgroundJson.setBackgroundColor("#afa8b8");
            jsonListObj.setBackgroundJson(backgroundJson);
            // An empty frame and empty text, image-sticker and sticker lists make the editor start
            // with a blank canvas.
            jsonListObj.setFrameJson(new FrameJson());
            jsonListObj.setTextJson(new ArrayList<>());
            jsonListObj.setImageStickerJson(new ArrayList<>());
            jsonListObj.setStickerJson(new ArrayList<>());

            openEditor(jsonListObj);
        }
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }

    @Override
    public void onItemClick(int position, String type) {

    }

    public void onItemClick(int position, Bundle data) {
    }

    /**
     * Saves the design as a Gson JSON draft, works out the orientation from width minus height,
     * and starts an editor with the draft id. It does nothing after releaseResources has run or if
     * the insert reports -1.
     */
    public final void openEditor(JsonListObj jsonObj) {
        if (databaseUtils != null && reEditDAO != null) {

            // An insert result of -1 means the draft was not saved; in that case no editor is
            // started.
            int insertId = Integer.valueOf(reEditDAO.insertDraft(gson.toJson(jsonObj)));
            if (insertId != -1) {
                int orientationPortraitLandScape;
                // A 1536 by 768 design gives 768 > 0, so the orientation is 0. Square or tall
                // sizes give 0 or less, so 1024 by 1024 yields 1.
                float checkWidthHeightDifference = jsonObj.getWidth() - jsonObj.getHeight();
                if (checkWidthHeightDifference > 0) {
                    orientationPortraitLandScape= 0;
                } else {
                    orientationPortraitLandScape = 1;
                }
                // If the activity is no longer valid, the draft stays saved but no editor opens.
                if (ActivityUtils2.isValidActivity(baseActivity)) {
                    // When the orientation equals ApiEndpoints.pageSize, EditorActivity opens;
                    // otherwise LandScapEditorActivity opens. Both branches pass the same keys
                    // nested under the "bundle" extra.
                    if (orientationPortraitLandScape == ApiEndpoints.pageSize) {
                        Intent intent = new Intent(baseActivity, EditorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orientation", orientationPortraitLandScape);
                        bundle.putInt("re_edit_id", insertId);
                        bundle.putInt("is_custom_design", 1);
                        bundle.putBoolean("is_dotable", true);
                        bundle.putSerializable("json_obj", jsonObj);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(baseActivity, LandScapEditorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orientation", orientationPortraitLandScape);
                        bundle.putInt("re_edit_id", insertId);
                        bundle.putInt("is_custom_design", 1);
                        bundle.putBoolean("is_dotable", true);
                        bundle.putSerializable("json_obj", jsonObj);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Reads baseActivity only after super.onAttach has run.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setToolbarTitle(R.string.drawer_custom_ratio);
        gson = new Gson();
        if (gson != null) {
            // The asset text is parsed with Gson into CustomRatioHolder. The resulting list can be
            // null when the holder has no entries, and onClick checks for that.
            String loadJsonFromAssets = AppUtils.readAssetText(getActivity(), "custom_ratio.json");
            CustomRatioHolder customRatioHolder = gson.fromJson(loadJsonFromAssets, CustomRatioHolder.class);
            if (customRatioHolder.getCustomRatio() != null) {
                customRatioHolder.getCustomRatio().size();
            }
            customRatioArrayList = customRatioHolder.getCustomRatio();
        }
        // The draft objects are built here, before any view exists, so openEditor can be used as
        // soon as the view is up.
        databaseUtils = new DateUtils2(baseActivity);
        reEditDAO = new DraftStore(baseActivity);
    }

    @Override
    public void onClick(View view) {
        // Each button maps to a fixed list index: 1024→0, 512→1, facebook→2, google→3, twitter→4,
        // youtube→5, linkdin 300→6, linkdin company→7, instagram→8, pintrest→9, 250_150→10,
        // 350_75→11, 400_100→12, 160_160→13.
        switch (view.getId()) {
            case R.id.btn_160_160:
                // Index 13 needs at least fourteen entries in the asset; a shorter list makes get
                // throw IndexOutOfBoundsException, while a null list just skips the tap.
                if (customRatioArrayList != null && customRatioArrayList.get(13) != null) {
                    // Sizes are truncated by intValue and then widened back to float, so 160.7
                    // arrives as 160.0.
                    createCustomProject(customRatioArrayList.get(13).getWidth().intValue(), customRatioArrayList.get(13).getHeight().intValue());
                }
                return;
            case R.id.btn_250_150:
                if (customRatioArrayList != null && customRatioArrayList.get(10) != null) {
                    createCustomProject(customRatioArrayList.get(10).getWidth().intValue(), customRatioArrayList.get(10).getHeight().intValue());
                }
                return;
            case R.id.btn_350_75:
                if (customRatioArrayList != null && customRatioArrayList.get(11) != null) {
                    createCustomProject(customRatioArrayList.get(11).getWidth().intValue(), customRatioArrayList.get(11).getHeight().intValue());
                }
                return;
            case R.id.btn_400_100:
                if (customRatioArrayList != null && customRatioArrayList.get(12) != null) {
                    createCustomProject(customRatioArrayList.get(12).getWidth().intValue(), customRatioArrayList.get(12).getHeight().intValue());
                }
                return;
            case R.id.btn_custom_1024_1024:
                if (customRatioArrayList != null && customRatioArrayList.get(0) != null) {
                    createCustomProject(customRatioArrayList.get(0).getWidth().intValue(), customRatioArrayList.get(0).getHeight().intValue());
                }
                return;
            case R.id.btn_custom_512_512:
                if (customRatioArrayList != null && customRatioArrayList.get(1) != null) {
                    createCustomProject(customRatioArrayList.get(1).getWidth().intValue(), customRatioArrayList.get(1).getHeight().intValue());
                }
                return;
            case R.id.btn_facebook_200_200:
                if (customRatioArrayList != null && customRatioArrayList.get(2) != null) {
                    createCustomProject(customRatioArrayList.get(2).getWidth().intValue(), customRatioArrayList.get(2).getHeight().intValue());
                }
                return;
            case R.id.btn_google_250_250:
                if (customRatioArrayList != null && customRatioArrayList.get(3) != null) {
                    createCustomProject(customRatioArrayList.get(3).getWidth().intValue(), customRatioArrayList.get(3).getHeight().intValue());
                }
                return;
            case R.id.btn_instagram_110_110:
                if (customRatioArrayList != null && customRatioArrayList.get(8) != null) {
                    createCustomProject(customRatioArrayList.get(8).getWidth().intValue(), customRatioArrayList.get(8).getHeight().intValue());
                }
                return;
            case R.id.btn_linkdin_300_300:
                if (customRatioArrayList != null && customRatioArrayList.get(6) != null) {
                    createCustomProject(customRatioArrayList.get(6).getWidth().intValue(), customRatioArrayList.get(6).getHeight().intValue());
                }
                return;
            case R.id.btn_linkdin_company_1536_768:
                if (customRatioArrayList != null && customRatioArrayList.get(7) != null) {
                    createCustomProject(customRatioArrayList.get(7).getWidth().intValue(), customRatioArrayList.get(7).getHeight().intValue());
                }
                return;
            case R.id.btn_pintrest_165_165:
                if (customRatioArrayList != null && customRatioArrayList.get(9) != null) {
                    createCustomProject(customRatioArrayList.get(9).getWidth().intValue(), customRatioArrayList.get(9).getHeight().intValue());
                }
                return;
            case R.id.btn_twitter_400_400:
                if (customRatioArrayList != null && customRatioArrayList.get(4) != null) {
                    createCustomProject(customRatioArrayList.get(4).getWidth().intValue(), customRatioArrayList.get(4).getHeight().intValue());
                }
                return;
            case R.id.btn_youtube_98_98:
                if (customRatioArrayList != null && customRatioArrayList.get(5) != null) {
                    createCustomProject(customRatioArrayList.get(5).getWidth().intValue(), customRatioArrayList.get(5).getHeight().intValue());
                }
                return;
            // Ids of any other views are ignored.
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the banner container on both resume and pause once ad-free is purchased, so a
        // purchase made while this screen is open takes effect on the next of these callbacks.
        if (PreferencesManager.getInstance().isPurchasedAdFree() && frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PreferencesManager.getInstance().isPurchasedAdFree() && frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        // Both onDetach and onDestroy call releaseResources. Its null checks make the second call
        // find nothing left to release.
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // Views go away with the fragment's view, so the adapter and click listeners are detached
        // and the fields dropped; after this no button can reach onClick.
        super.onDestroyView();
        if (listAllCustomRatio != null) {
            listAllCustomRatio.setAdapter(null);
            listAllCustomRatio = null;
        }
        if (btn_custom_1024_1024 != null) {
            btn_custom_1024_1024.setOnClickListener(null);
            btn_custom_1024_1024 = null;
        }
        if (btn_facebook_200_200 != null) {
            btn_facebook_200_200.setOnClickListener(null);
            btn_facebook_200_200 = null;
        }
        if (btn_twitter_400_400 != null) {
            btn_twitter_400_400.setOnClickListener(null);
            btn_twitter_400_400 = null;
        }
        if (btn_youtube_98_98 != null) {
            btn_youtube_98_98.setOnClickListener(null);
            btn_youtube_98_98 = null;
        }
        if (btn_linkdin_company_1536_768 != null) {
            btn_linkdin_company_1536_768.setOnClickListener(null);
            btn_linkdin_company_1536_768 = null;
        }
        if (btn_instagram_110_110 != null) {
            btn_instagram_110_110.setOnClickListener(null);
            btn_instagram_110_110 = null;
        }
        if (btn_pintrest_165_165 != null) {
            btn_pintrest_165_165.setOnClickListener(null);
            btn_pintrest_165_165 = null;
        }
        if (btn_350_75 != null) {
            btn_350_75.setOnClickListener(null);
            btn_350_75 = null;
        }
        if (btn_160_160 != null) {
            btn_160_160.setOnClickListener(null);
            btn_160_160 = null;
        }
        if (btnCustom9_16 != null) {
            btnCustom9_16.setOnClickListener(null);
            btnCustom9_16 = null;
        }
        if (btnCustom5_4 != null) {
            btnCustom5_4.setOnClickListener(null);
            btnCustom5_4 = null;
        }
        if (btnCustom16_9 != null) {
            btnCustom16_9.setOnClickListener(null);
            btnCustom16_9 = null;
        }
        if (btn_custom_512_512 != null) {
            btn_custom_512_512.setOnClickListener(null);
            btn_custom_512_512 = null;
        }
        if (btn_google_250_250 != null) {
            btn_google_250_250.setOnClickListener(null);
            btn_google_250_250 = null;
        }
        if (btn_linkdin_300_300 != null) {
            btn_linkdin_300_300.setOnClickListener(null);
            btn_linkdin_300_300 = null;
        }
        if (btn_250_150 != null) {
            btn_250_150.setOnClickListener(null);
            btn_250_150 = null;
        }
        if (btn_400_100 != null) {
            btn_400_100.setOnClickListener(null);
            btn_400_100 = null;
        }
        if (btnCustom3_4 != null) {
            btnCustom3_4.setOnClickListener(null);
            btnCustom3_4 = null;
        }
        if (btnCustom1_2 != null) {
            btnCustom1_2.setOnClickListener(null);
            btnCustom1_2 = null;
        }
        if (btnCustom3_2 != null) {
            btnCustom3_2.setOnClickListener(null);
            btnCustom3_2 = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Drops the Gson instance, the draft objects, the size list and the ad references. Once it
     * runs, openEditor's null check stops any further draft saving.
     */
    public final void releaseResources() {
        if (gson != null) {
            gson = null;
        }
        if (reEditDAO != null) {
            reEditDAO = null;
        }
        if (databaseUtils != null) {
            databaseUtils = null;
        }
        if (customRatioArrayList != null) {
            // The list is emptied before its reference is dropped.
            customRatioArrayList.clear();
            customRatioArrayList = null;
        }
        if (advertiseHandler != null) {
            advertiseHandler = null;
        }
        if (frameLayout != null) {
            // Removes any banner views from the container before releasing it.
            frameLayout.removeAllViews();
            frameLayout = null;
        }
        // This is only a request to the VM to collect garbage; it does not force a collection.
        System.gc();
    }

    /**
     * Called from onClick with sizes already truncated to whole numbers. It builds a blank design
     * on a white background and passes it to openEditor.
     */
    public final void createCustomProject(float width, float height) {
        JsonListObj jsonListObj = new JsonListObj();
        jsonListObj.setWidth(width);
        jsonListObj.setHeight(height);

        jsonListObj.setIsOffline(1);
        jsonListObj.setJsonId(0);
        jsonListObj.setIsFree(1);
        jsonListObj.setPreviewOriginall(false);
        jsonListObj.setShowLastEditDialog(true);
        BackgroundJson backgroundJson = new BackgroundJson();
        backgroundJson.setBackgroundColor("#ffffff");
        jsonListObj.setBackgroundJson(backgroundJson);
        jsonListObj.setFrameJson(new FrameJson());
        jsonListObj.setTextJson(new ArrayList<>());
        jsonListObj.setImageStickerJson(new ArrayList<>());
        jsonListObj.setStickerJson(new ArrayList<>());
        openEditor(jsonListObj);
    }
}

/*
 * Shows a business card design before editing and gets it ready for the editor. The card comes
 * either from JSON passed in the intent (offline cards and re-edits) or from a server request that
 * carries a bearer session token. Loading runs as a chain of steps. loadCard gets cardData.
 * resolveFonts maps text fonts to catalog URLs or downloads the missing ones. onFontLoadComplete
 * caches each referenced image under storageDir, and onImageCached points the card at the local
 * files and preloads them. The counters totalImages, loadedCount, doneCount, successCount and
 * finishedCount are shared by these callbacks and reset at the start of each phase, while
 * showLoading, showLoadError and hideLoading switch between the spinner, retry and ready states.
 */
package com.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.logodesigner.iconmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardViewNew;
import com.ui.view.fab.FloatingActionButton;
import com.ui.view.fab.FloatingActionMenu;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import unnamed.DataResponse;
import unnamed.ContextColors;
import unnamed.AlertDialogFragment;
import unnamed.ImageEditorConfig;
import unnamed.ImageEditorUtils;
import unnamed.BaseActivity;
import unnamed.StickerInfo;
import unnamed.DialogCallback;
import unnamed.AppUtils;
import unnamed.ImageEditorLauncher;
import unnamed.NativeAdManager;
import unnamed.TextElement;
import unnamed.ApiEndpoints;
import unnamed.PreferencesManager;
import unnamed.FontConfigManager;
import unnamed.DownloadTask2;
import unnamed.FontItem;
import unnamed.DraftStore;
import unnamed.FontDownloadTarget;
import unnamed.FontCatalog;
import unnamed.FontLoadCallback;
import unnamed.ActivityUtils2;
import unnamed.FontCatalog2;
import unnamed.GlideImageLoader;
import unnamed.FileUtil;
import unnamed.SessionResponse;
import unnamed.SaveCallback;
import unnamed.GsonRequest;
import unnamed.ImageLoader;
import unnamed.DownloadProgressLogger;
import unnamed.StringHelper;
import unnamed.VolleyManager;
import unnamed.EditImageCallback;
import unnamed.FontFileStore;
import unnamed.DateUtils2;
import unnamed.JsonListObj;
import unnamed.CatalogInfo;
import unnamed.AlertDialogBuilder;
import unnamed.ImageSuccessListener;
import unnamed.ImageErrorListener;
import com.bumptech.glide.Priority;

/**
 * Activity for displaying card preview and editing, supporting both online and offline/edit modes.
 * Handles font and image downloading, session management, and sharing to social platforms.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, FontLoadCallback {

    // === Utility Managers ===
    public DraftStore draftStore; // Saves card drafts

    // === Image Loading ===
    public ImageLoader imageLoader;
    public FontFileStore fontFileStore; // Checks and stores cached files
    /**
     * Used only by the edit button, to check whether a design row with id reEditId exists before
     * updating that draft.
     */
    public DateUtils2 dateUtils;

    // === UI Components ===
    public MyCardViewNew cardHost; // Custom card view container
    /**
     * Overlay that blocks the card while loading or after an error; only hideLoading removes it.
     */
    public View disableView;
    public ProgressBar progressBar;
    public LinearLayout retryButton;
    public ImageView closeButton;
    public TextView textShareButton;
    public LinearLayout editButton;
    public ImageView sampleImageView;
    public RelativeLayout previewNotGeneratedLayout, previewFailedLayout;
    public ImageView previewFailedIcon;
    public TextView previewFailedText;

    // === Floating Action Buttons (FAB) ===
    public FloatingActionMenu shareMenu;
    public FloatingActionButton facebookButton, whatsappButton, instagramButton, shareButton;

    // === State Keys & Metadata ===
    public String jsonObject, sampleImg, storageDir = "";
    public String previewUrl = "";
    /**
     * offlineFlag 1 means the card JSON came in the intent. jsonId is the id posted to the server
     * for other cards, and when it is 0, onFontNotFound falls back to a fixed font instead of
     * failing.
     */
    public int offlineFlag, jsonId;
    public float sampleWidth, sampleHeight;
    /**
     * -1 means there is no saved design id; any other value puts the screen in edit mode and is
     * passed on to the editors.
     */
    public int reEditId;

    // === Parsed Card Data ===
    public JsonListObj cardData;

    // === Image Download Tracking ===
    public int totalImages = 0;       // Number of images to fetch for the card
    public int successCount = 0;        // Images loaded successfully
    public int loadedCount = 0;        // Images cached to storage
    public int doneCount = 0;        // Completed cache attempts
    public int finishedCount = 0;        // Completed image loads
    public ArrayList<String> imagePaths = new ArrayList<>(); // Image paths of the current card
    public boolean isFreshCard = false; // True when the card was fetched from the server
    private boolean sessionRetried = false; // True once a 400 has triggered a session refresh for this load

    public Gson gson;
    /**
     * Read only to forward it to the editors as is_come_from_my_design.
     */
    public boolean isFromMyDesign;
    /**
     * Created in onCreate and cleared in onDestroy; no other member of this class calls it.
     */
    public NativeAdManager nativeAdManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = new GlideImageLoader(this);
        nativeAdManager = new NativeAdManager(this);
        fontFileStore = new FontFileStore(this);
        dateUtils=new DateUtils2(this);
        draftStore = new DraftStore(this);
        gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeSpecialFloatingPointValues()
                .create();

        // Images of server cards are cached under this folder, each one at its relative path from
        // the card JSON.
        storageDir = fontFileStore.getRootDir() + "/" + BusinessCardApplication.appName;
        setContentView(R.layout.activity_aspect_edit_card);

        // Initialize UI
        cardHost = findViewById(R.id.layoutFHostFront);
        sampleImageView = findViewById(R.id.sampleImageView);

        progressBar = findViewById(R.id.progressBar);
        disableView = findViewById(R.id.layDisableView);
        retryButton = findViewById(R.id.btnReTry);
        closeButton = findViewById(R.id.btnClose);
        editButton = findViewById(R.id.btnEdit);
        previewFailedLayout = findViewById(R.id.imgPreviewFailed);
        previewNotGeneratedLayout = findViewById(R.id.layPreviewNotGenerate);
        previewFailedIcon = findViewById(R.id.ic_preview_failed);
        previewFailedText = findViewById(R.id.txt_preview_failed);
        textShareButton = findViewById(R.id.btnTextShare);

        // FABs for share options
        shareMenu = findViewById(R.id.btnFabShare);
        facebookButton = findViewById(R.id.btnFB);
        whatsappButton = findViewById(R.id.btnWP);
        instagramButton = findViewById(R.id.btnInsta);
        shareButton = findViewById(R.id.btnShare);

        // Retrieve intent extras
        Intent intent = getIntent();
        // Every extra read below has a default, so a missing one gives 0, false, null or -1 rather
        // than an exception.
        if (intent != null) {
            jsonObject = intent.getStringExtra("json_obj");
            // The orientation that openEditor uses comes from the card's width and height, not
            // from this extra.
            intent.getIntExtra("orientation", ApiEndpoints.DEFAULT_ORIENTATION);
            jsonId = intent.getIntExtra("json_id", 0);
            // is_offline defaults to 0, so the card is fetched from the server unless the caller
            // passes 1 or a re-edit id.
            offlineFlag = intent.getIntExtra("is_offline", 0);
            sampleImg = intent.getStringExtra("sample_img");
            sampleWidth = intent.getFloatExtra("sample_width", 0);
            sampleHeight = intent.getFloatExtra("sample_height", 0);
            reEditId = intent.getIntExtra("re_edit_id", -1);
            isFromMyDesign = intent.getBooleanExtra("is_come_from_my_design", false);

            // Aspect ratio sizing
            float ratio = sampleWidth / sampleHeight;
            // The ratio comes straight from the sample size; for example, 1050 by 600 gives 1.75.
            cardHost.setAspectRatio(ratio, sampleWidth, sampleHeight);

            // Enable share buttons if in edit mode
            if (isEditMode()) {
                // Sharing is offered only in edit mode. A failure in the wobble animation is
                // caught and printed, so onCreate still finishes.
                shareMenu.setVisibility(View.VISIBLE);
                textShareButton.setVisibility(View.VISIBLE);
                try {
                    YoYo.with(Techniques.Wobble).duration(700L).repeat(-1).playOn(shareMenu.menuButton);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                shareMenu.setVisibility(View.GONE);
                textShareButton.setVisibility(View.GONE);
            }

            // Parse JSON based on offline/edit mode
            if (isOfflineCard()) {
                // Offline and re-edit cards are parsed from json_obj here, skipping fields without
                // @Expose. A server card leaves cardData null until its response arrives.
                JsonListObj data = gson.fromJson(jsonObject, JsonListObj.class);
                if (data != null) {
                    cardData = data;
                    data.toString();
                }
            } else if (reEditId != -1) {
                JsonListObj data = gson.fromJson(jsonObject, JsonListObj.class);
                if (data != null) {
                    cardData = data;
                    data.toString();
                }
            }

            // Load sample image
            if (sampleImg != null && !sampleImg.equals("")) {
                // With a sample image URL, the placeholder and failure icon are hidden and the
                // image loads into sampleImageView; without one they stay visible.
                previewNotGeneratedLayout.setVisibility(View.GONE);
                previewFailedIcon.setVisibility(View.GONE);
                previewFailedText.setVisibility(View.GONE);
                ((GlideImageLoader) imageLoader).loadUrl(sampleImageView, sampleImg, new EditImageCallback(this));
            } else {
                previewNotGeneratedLayout.setVisibility(View.VISIBLE);
                previewFailedIcon.setVisibility(View.VISIBLE);
                previewFailedText.setVisibility(View.VISIBLE);
            }
        }

        PreferencesManager.getInstance().getUuid();

        // Load card
        loadCard();

        // For a server card, loadCard has only queued a request, so cardData is still null here
        // and the preview-failed overlay is left as it is.
        if (cardData != null) {
            // getPreviewOriginal returns a Boolean: only an explicit false shows the failure
            // overlay, while null or true hides it.
            if (cardData.getPreviewOriginal() != null && !cardData.getPreviewOriginal()) {
                previewFailedLayout.setVisibility(View.VISIBLE);
            } else {
                previewFailedLayout.setVisibility(View.GONE);
            }
        }

        // previewUrl is computed only once, here. Every share button checks it for emptiness
        // before sharing, so a server card keeps it empty.
        previewUrl = cardData != null && cardData.getSampleImg() != null && cardData.getSampleImg().length() > 0 ? cardData.getSampleImg() : "";

        editButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        textShareButton.setOnClickListener(this);
    }

    /**
     * True if card is in edit mode (reEditId != -1)
     */
    public final boolean isEditMode() {
        return reEditId != -1;
    }

    /**
     * Shows loading spinner and disables interaction
     */
    public final void showLoading() {
        // All three state methods return early on a finished activity and on views that onDestroy
        // has nulled, because network and download callbacks can arrive after the screen closes.
        if (!ActivityUtils2.isActivityValid(this)) return;
        if (progressBar != null && disableView != null && retryButton != null && editButton != null) {
            progressBar.setVisibility(View.VISIBLE);
            disableView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            editButton.setEnabled(false);
        }
    }

    /**
     * Shows retry button and disables edit
     */
    public final void showLoadError() {
        if (!ActivityUtils2.isActivityValid(this)) return;
        // Unlike hideLoading, the overlay stays up and the edit button stays disabled, so retry or
        // close are the only actions left.
        if (progressBar != null && disableView != null && retryButton != null && editButton != null) {
            progressBar.setVisibility(View.GONE);
            disableView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            editButton.setEnabled(false);
        }
    }

    /**
     * Hides all load indicators and enables edit
     */
    public final void hideLoading() {
        if (!ActivityUtils2.isActivityValid(this)) return;
        // Apart from the delayed re-enable after an edit tap, this is the only place the edit
        // button is enabled.
        if (progressBar != null && disableView != null && retryButton != null && editButton != null) {
            progressBar.setVisibility(View.GONE);
            disableView.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            editButton.setEnabled(true);
        }
    }

    /**
     * Determines if the card is marked as offline
     */
    public final boolean isOfflineCard() {
        return offlineFlag == 1;
    }

    /**
     * Called when user clicks a button
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnReTry:
                // Retry runs the whole chain again. For server cards, loadCard also resets
                // sessionRetried, so a new 400 response can refresh the session once more.
                showLoading();
                loadCard();
                break;
            case R.id.btnEdit:
                // Save to draft if not offline or editing
                if (!isOfflineCard() && !isEditMode()) {
                    if (dateUtils != null && draftStore != null) {
                        if (reEditId != -1) {
                            if (dateUtils.recordExists(BusinessCardContentProvider.DESIGN_URI, null, "id", (long) reEditId)) {
                                draftStore.updateDraft(gson.toJson(cardData), reEditId);
                            } else {
                                reEditId = Integer.valueOf(draftStore.insertDraft(gson.toJson(cardData)));
                            }
                        } else {
                            reEditId = Integer.valueOf(draftStore.insertDraft(gson.toJson(cardData)));
                        }
                    }
                }
                // When cardData or its image sticker list is null, nothing opens; the button is
                // still disabled for 500 ms below.
                if (cardData != null && cardData.getImageStickerJson() != null) {
                    // Counts the non-null image stickers. A card with at least one goes through
                    // the permission check to the image editor, but only while reEditId is still
                    // -1, for example an offline card opened without a saved id.
                    int stickerCount = 0;
                    for (StickerInfo s : cardData.getImageStickerJson()) {
                        if (s != null) stickerCount++;
                    }

                    if (stickerCount > 0 &&
                            cardData.getImageStickerJson() != null &&
                            cardData.getImageStickerJson().size() > 0 &&
                            reEditId == -1) {
                        checkPermissionsAndSave();
                    } else {
                        openEditor(cardData);
                    }
                }
                // Disabling the button for 500 ms ignores repeated taps. It is enabled again only
                // if hasNetwork, the activity validity check, still passes.
                editButton.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasNetwork(EditActivity.this)) {
                            if (editButton != null) editButton.setEnabled(true);
                        }
                    }
                }, 500);
                break;
            case R.id.btnFB:
                // Each share target passes its app package to shareImage. An empty previewUrl
                // instead shows a dialog asking the user to save again.
                if (!previewUrl.isEmpty()) {
                    ActivityUtils2.shareImage(this, previewUrl, "com.facebook.katana");
                } else {
                    showShareUnavailable("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                }
                break;
            case R.id.btnInsta:
                if (!previewUrl.isEmpty()) {
                    ActivityUtils2.shareImage(this, previewUrl, "com.instagram.android");
                } else {
                    showShareUnavailable("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                }
                break;
            case R.id.btnWP:
                if (!previewUrl.isEmpty()) {
                    ActivityUtils2.shareImage(this, previewUrl, "com.whatsapp");
                } else {
                    showShareUnavailable("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                }
                break;
            case R.id.btnShare:
                if (!previewUrl.isEmpty()) {
                    // The generic share button passes an empty package instead of naming an app.
                    ActivityUtils2.shareImage(this, previewUrl, "");
                } else {
                    showShareUnavailable("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                }
                break;
            case R.id.btnTextShare:
                // Toggles the FAB menu. When isMenuOpened reads false right after the toggle, the
                // text button shares at once with no target package.
                if (shareMenu != null) {
                    shareMenu.toggle(!shareMenu.isMenuOpened);
                    if (!shareMenu.isMenuOpened) {
                        if (!previewUrl.isEmpty()) {
                            ActivityUtils2.shareImage(this, previewUrl, "");
                        } else {
                            showShareUnavailable("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows alert when share is unavailable
     */
    public final void showShareUnavailable(String title, String msg) {
        // The OK listener does nothing, so the dialog only informs. Building and showing it is
        // wrapped so that a failure cannot crash the click handler.
        try {
            AlertDialogBuilder builder = AlertDialogFragment.newInstanceOneButton(title, msg, "Ok");
            builder.listener = new DialogCallback() {
                @Override
                public void onDialogClick(DialogInterface dialog, int buttonId, Object data) {
                }
            };
            if (ActivityUtils2.isActivityValid(EditActivity.this)) {
                Dialog dialog = builder.createDialog(EditActivity.this);
                if (dialog != null) dialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the card editor (main or landscape) based on orientation
     */
    public void openEditor(JsonListObj data) {
        // A null card, such as a missing editor result, opens nothing and keeps this screen open.
        if (data != null) {
            // Width minus height picks the value. For 600x1050 it is -450, and for a square card
            // it is 0; both map to 1, while 1050x600 gives 450 and maps to 0. Value 1 opens
            // EditorActivity only if it equals ORIENTATION_PORTRAIT; any other value opens
            // LandScapEditorActivity.
            int orientation = (data.getWidth() - data.getHeight() <= 0) ? 1 : 0;
            if (orientation == ApiEndpoints.ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(this, EditorActivity.class);
                // Both editors get the same keys inside a nested Bundle stored under "bundle", and
                // this screen finishes so it is removed from the back stack.
                Bundle bundle = new Bundle();
                bundle.putInt("orientation", orientation);
                bundle.putInt("re_edit_id", reEditId);
                bundle.putBoolean("is_fresh_card", isFreshCard);
                bundle.putSerializable("json_obj", data);
                bundle.putBoolean("is_come_from_my_design", isFromMyDesign);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, LandScapEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orientation", orientation);
                bundle.putInt("re_edit_id", reEditId);
                bundle.putBoolean("is_fresh_card", isFreshCard);
                bundle.putSerializable("json_obj", data);
                bundle.putBoolean("is_come_from_my_design", isFromMyDesign);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Checks whether the activity is still usable
     */
    public static boolean hasNetwork(EditActivity editActivity) {
        // Despite its name, this reads no network state; it only reports whether the activity is
        // still valid.
        return ActivityUtils2.isActivityValid(editActivity);
    }

    /**
     * Navigates to app settings for permissions
     */
    public static void openAppSettings(EditActivity editActivity) {
        try {
            if (ActivityUtils2.isActivityValid(editActivity)) {
                // Opens this app's details page in system settings. Request code 123 brings
                // control back through onActivityResult, which runs the permission check again
                // whatever the result code.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", editActivity.getPackageName(), null));
                editActivity.startActivityForResult(intent, 123);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles result from settings and asset selection
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                // Repeating the check on return from settings means that permissions granted there
                // lead straight into the image editor.
                checkPermissionsAndSave();
                break;
            case 223:
                // 223 is the image editor's request code; the card it returns under "bg_image_res"
                // is opened in the regular editor.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("bg_image_res")) {
                    JsonListObj res = (JsonListObj) data.getSerializableExtra("bg_image_res");
                    openEditor(res);
                }
                break;
        }
    }

    /**
     * Re-fetches session then retries card load
     */
    public static void retrySession(EditActivity editActivity, final int jsonId) {
        // Static entry point used by the 400 error branch; it only forwards to
        // fetchSessionThenLoad.
        editActivity.fetchSessionThenLoad(jsonId);
    }

    /**
     * Fetches a new session and loads card
     */
    public final void fetchSessionThenLoad(final int jsonId) {
        try {
            // POSTs an empty JSON object with no headers. A non-empty token is stored and the card
            // request is sent again; an empty token ends the chain here.
            String url = ApiEndpoints.SESSION_TOKEN_URL;

            GsonRequest<SessionResponse> request = new GsonRequest<SessionResponse>(
                    Request.Method.POST,
                    url,
                    "{}",
                    SessionResponse.class,
                    null,
                    new Response.Listener<SessionResponse>() {
                        @Override
                        public void onResponse(SessionResponse response) {
                            if (!ActivityUtils2.isActivityValid(EditActivity.this)) return;
                            String session = SessionResponse.tokenOf(response);
                            if (session != null && session.length() > 0) {
                                PreferencesManager.getInstance().setSessionToken(response.getResponse().getSessionToken());
                                loadCardFromServer(jsonId);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.getMessage();
                            if (EditActivity.this == null) return;
                            AppUtils.getErrorMessage(error, EditActivity.this);
                            // The error message is not shown to the user on this path; only the
                            // retry state is.
                            showLoadError();
                        }
                    }
            );
            // Not cached, and retried by Volley with ApiEndpoints.TIMEOUT_MS as the initial
            // timeout and the library's default retry count and backoff.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyManager.getInstance(getApplicationContext()).getRequestQueue().add(request);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads card data from cache or server
     */
    public final void loadCard() {
        // Offline and re-edit cards skip the network and go straight to font resolution, but only
        // when the intent JSON parsed. With cardData null they stay idle, with neither spinner nor
        // retry shown.
        if (isOfflineCard()) {
            if (cardData != null) {
                showLoading();
                resolveFonts();
            }
        } else if (isEditMode()) {
            if (cardData != null) {
                showLoading();
                resolveFonts();
            }
        } else {
            // isFreshCard tells the editors that the card came from the server. Clearing
            // sessionRetried gives each load, including a retry tap, one session refresh on a 400
            // response.
            isFreshCard = true;
            sessionRetried = false;
            showLoading();
            loadCardFromServer(jsonId);
        }
    }

    public final Gson getGson() {
        // Rebuilt with the same options as in onCreate, because onDestroy sets the field to null.
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues()
                    .create();
        }
        return gson;
    }

    /**
     * Fetches card from server
     */
    public void loadCardFromServer(final int jsonId) {
        // Without a stored token, a session is fetched first, and fetchSessionThenLoad calls this
        // method again once a token arrives.
        String sessionToken = PreferencesManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionThenLoad(jsonId);
            return;
        }

        // Only the json id is set, so the body is the @Expose fields of a CatalogInfo that holds
        // just that id.
        CatalogInfo payload = new CatalogInfo();

        payload.setJsonId(jsonId);
        final String jsonParams = getGson().toJson(payload, CatalogInfo.class);

        HashMap<String, String> headers = new HashMap<>();
        // The stored session token goes out as a bearer token on every card request.
        headers.put("Authorization", "Bearer " + sessionToken);

        String url = ApiEndpoints.CARD_JSON_URL;

        GsonRequest<DataResponse> request = new GsonRequest<DataResponse>(
                Request.Method.POST,
                url,
                jsonParams,
                DataResponse.class,
                headers,
                new Response.Listener<DataResponse>() {
                    @Override
                    public void onResponse(DataResponse response) {
                        if (!ActivityUtils2.isActivityValid(EditActivity.this)) return;

                        // A response with null data changes nothing and leaves the spinner up.
                        // Otherwise the data's offline flag is set to 0 before fonts are resolved.
                        if (null != response.getData()) {
                            response.getData().setIsOffline(0);

                            cardData = response.getData();

                            // Load sub-resources
                            // Resolve fonts, which triggers the image download
                            resolveFonts();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (!ActivityUtils2.isActivityValid(EditActivity.this)) return;

                String msg;
                if (error instanceof ApiError) {
                    ApiError apiError = (ApiError) error;
                    // A 400 is answered once per load by fetching a fresh session and reloading. A 401 takes a
                    // replacement token from the error cause, stores it under "session_token" and
                    // reloads at once. Other codes only show the retry state.
                    switch (apiError.getCode()) {
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            if (!sessionRetried) {
                                sessionRetried = true;
                                retrySession(EditActivity.this, jsonId);
                            }
                            break;
                        case HttpURLConnection.HTTP_UNAUTHORIZED:
                            String newToken = apiError.getErrCause();
                            if (newToken != null && !newToken.isEmpty()) {
                                PreferencesManager preferencesManager = PreferencesManager.getInstance();
                                // commit writes synchronously, so the new token is stored before
                                // the immediate reload below.
                                preferencesManager.editor.putString("session_token", newToken);
                                preferencesManager.editor.commit();
                                loadCardFromServer(jsonId);
                            }
                            break;
                    }
                    // showLoadError runs for every ApiError code, after any 400 or 401 follow-up
                    // request has been queued; a later success still continues through
                    // resolveFonts.
                    showLoadError();
                } else {
                    // Failures that are not ApiError show the message from
                    // AppUtils.getErrorMessage in a Snackbar anchored to the edit button.
                    msg = AppUtils.getErrorMessage(error, EditActivity.this);
                    if (editButton != null && ActivityUtils2.isActivityValid(EditActivity.this)) {
                        Snackbar.make(editButton, msg, Snackbar.LENGTH_LONG).show();
                    }
                    showLoadError();
                }
            }
        });

        request.setShouldCache(false);
        // Besides disabling caching, this soft-expires any cached entry for this request's key,
        // since fullExpire is false.
        VolleyManager.getInstance(this).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyManager.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * Checks if user needs to download missing fonts
     */
    public final void resolveFonts() {
        // Catalog families are flattened into one list. A missing or empty catalog leaves the list
        // empty, so every text font is queued for download.
        FontCatalog fontCatalog = FontConfigManager.getInstance().getFontCatalog();

        ArrayList<FontCatalog2> categories = new ArrayList<>();
        if (fontCatalog != null && fontCatalog.getData() != null && fontCatalog.getData().getFontFamily() != null && StringHelper.fontFamilyCount(fontCatalog) > 0) {
            categories.addAll(fontCatalog.getData().getFontFamily());
        }

        ArrayList<FontItem> pendingFonts = new ArrayList<>();

        if (cardData != null) {
            ArrayList<TextElement> textElements = cardData.getTextJson();
            if (textElements != null && textElements.size() > 0) {
                for (TextElement text : textElements) {
                    if (text.getFontName() != null && !text.getFontName().isEmpty()) {
                        // Only the last path segment is matched; for example,
                        // "fonts/Roboto-Bold.TTF" gives "Roboto-Bold.TTF". A name with no "/" is
                        // used whole, because lastIndexOf returns -1 and the substring starts at
                        // 0.
                        String fontPath = text.getFontName();

                        String fileName = fontPath.substring(fontPath.lastIndexOf("/") + 1);

                        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);

                        String baseName = fileName.length() > 0 && fileName.contains(".")
                                ? fileName.substring(0, fileName.lastIndexOf("."))
                                : fileName;

                        // The name is rebuilt from the base name, ".", and the lowercased
                        // extension, so "Roboto-Bold.TTF" is looked up as "Roboto-Bold.ttf".
                        if (extension != null && !extension.isEmpty() &&
                                baseName != null && !baseName.isEmpty()) {

                            fileName = StringHelper.newBuilderTwo(baseName, ".")
                                    .append(extension.toLowerCase())
                                    .toString();
                        }

                        String name = fontPath;

                        boolean flg = false;

                        // The first catalog item with the same file name wins: the text element's
                        // font name becomes that item's URL, and both loops stop.
                        for (FontCatalog2 category : categories) {
                            String catName = category.getName();

                            for (FontItem item : category.getFontList()) {
                                if (item.getFontFile().equals(fileName)) {
                                    String absUrl = item.getFontUrl();
                                    text.setFontName(absUrl);
                                    flg = true;
                                    break;
                                }
                            }
                            if (flg) break;
                        }

                        // A font missing from the catalog is queued for download from
                        // FONT_BASE_URL plus the file name; the text element keeps its original
                        // font name.
                        if (!flg) {
                            FontItem font = new FontItem();
                            String absUrl = ApiEndpoints.FONT_BASE_URL + fileName;
                            font.setFontUrl(absUrl);
                            font.setFontFile(fileName);
                            font.setFontName("Text");
                            pendingFonts.add(font);
                        }
                    }
                }
            }

            // Text elements that share a font yield one download after de-duplication, with this
            // activity passed as the FontLoadCallback. With nothing to download, the chain moves
            // straight on to the image step.
            if (pendingFonts.size() > 0) {
                pendingFonts = removeDuplicateFonts(pendingFonts);
                FontConfigManager.getInstance().downloadFonts(pendingFonts, this);
            } else {
                onFontLoadComplete();
            }
        } else {
            // Without card data there is nothing to render, so the retry state is shown.
            showLoadError();
        }
    }

    /**
     * Downloads the card's images once fonts are resolved
     */
    @Override
    public void onFontLoadComplete() {
        // Offline and re-edit cards count as ready once their fonts resolve; only server cards go
        // on to cache images.
        if (isOfflineCard() || isEditMode()) {
            hideLoading();
            return;
        }

        JsonListObj cardData = this.cardData;
        // All counters restart, so a retry never mixes its counts with those of an earlier
        // attempt.
        imagePaths.clear();

        totalImages = 0;
        doneCount = 0;
        finishedCount = 0;
        successCount = 0;
        loadedCount = 0;

        if (cardData != null) {
            // Paths are gathered in a fixed order: background, image stickers, stickers, frame,
            // sample image. Empty background, sticker, frame and sample paths are skipped, but
            // image sticker paths are added without that check.
            if (cardData.getBackgroundJson() != null && cardData.getBackgroundJson().getBackgroundImage() != null && !cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                String imagePath = cardData.getBackgroundJson().getBackgroundImage();
                imagePaths.add(imagePath);
            }

            if (cardData.getImageStickerJson() != null) {
                for (StickerInfo sticker : cardData.getImageStickerJson()) {
                    String imagePath = sticker.getStickerImage();
                    imagePaths.add(imagePath);
                }
            }

            if (cardData.getStickerJson() != null) {
                for (StickerInfo sticker : cardData.getStickerJson()) {
                    if (!sticker.getStickerImage().equals("")) {
                        String imagePath = sticker.getStickerImage();
                        imagePaths.add(imagePath);
                    }
                }
            }

            if (cardData.getFrameJson() != null && cardData.getFrameJson().getFrameImage() != null && !cardData.getFrameJson().getFrameImage().equals("")) {
                String imagePath = cardData.getFrameJson().getFrameImage();
                imagePaths.add(imagePath);
            }

            if (cardData.getSampleImg() != null && cardData.getSampleImg() != null && !cardData.getSampleImg().equals("")) {
                String imagePath = cardData.getSampleImg();
                imagePaths.add(imagePath);
            }
        }

        // totalImages counts entries, not distinct files, so a path that appears twice needs two
        // results.
        totalImages += imagePaths.size();

        for (String imagePath : imagePaths) {
            if (fontFileStore == null) continue;
            // Only spaces are escaped, so "bg/blue sky.png" becomes "bg/blue%20sky.png" after the
            // base URL, while the local file keeps the raw relative path.
            String fileUrl = (ApiEndpoints.IMAGE_BASE_URL + imagePath).replace(" ", "%20");
            fontFileStore.makeDir(storageDir);
            boolean fileExists = fontFileStore.fileExists(storageDir + "/" + imagePath);
            // A file that is not on disk is downloaded into storageDir under its relative path.
            // SaveCallback carries that path for the save result, and DownloadProgressLogger is
            // set as the finish listener.
            if (!fileExists) {
                FontDownloadTarget downloadTarget = new FontDownloadTarget(fileUrl, storageDir, imagePath);

                DownloadTask2 task = new DownloadTask2(downloadTarget);

                task.finishListener = new DownloadProgressLogger(EditActivity.this);

                task.enqueue(new SaveCallback(EditActivity.this, imagePath));

            } else {
                String localPath = AppUtils.getFilePath(storageDir + "/" + imagePath);

                // A file already on disk counts as cached at once, without a download.
                onImageCached(true);
            }
        }
    }

    /**
     * Removes duplicate fonts by fontFile
     */
    public final ArrayList<FontItem> removeDuplicateFonts(ArrayList<FontItem> input) {
        // Keeps the first item for each font file and preserves order, so [a.ttf, b.ttf, a.ttf]
        // becomes [a.ttf, b.ttf]. Items with a null file name are never treated as duplicates.
        ArrayList<FontItem> output = new ArrayList<>();
        for (FontItem item : input) {
            String file = item.getFontFile();
            boolean exists = false;
            for (FontItem e : output) {
                if (e != null && e.getFontFile() != null && e.getFontFile().equals(file)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) output.add(item);
        }
        return output;
    }

    /**
     * Counts a cached image; once all are cached, points the card to the local files and loads them
     */
    public final void onImageCached(boolean succeeded) {
        // Only successes advance loadedCount. When it reaches totalImages, the card switches to
        // local files and the preload phase starts, returning before doneCount is touched.
        if (succeeded) {
            loadedCount++;

            if (totalImages == loadedCount) {
                if (cardData != null) {
                    // Each relative path in the card is replaced by AppUtils.getFilePath applied
                    // to storageDir plus that path.
                    if (cardData.getBackgroundJson() != null && cardData.getBackgroundJson().getBackgroundImage() != null && !cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                        String imagePath = cardData.getBackgroundJson().getBackgroundImage();
                        String localPath = AppUtils.getFilePath(storageDir + "/" + imagePath);
                        cardData.getBackgroundJson().setBackgroundImage(localPath);
                    }
                    if (cardData.getImageStickerJson() != null) {
                        for (StickerInfo _sticker : cardData.getImageStickerJson()) {
                            if (_sticker.getStickerImage() != null && !_sticker.getStickerImage().equals("")) {
                                String imagePath = _sticker.getStickerImage();
                                String localPath = AppUtils.getFilePath(storageDir + "/" + imagePath);
                                _sticker.setStickerImage(localPath);
                            }
                        }
                    }

                    if (cardData.getStickerJson() != null) {
                        for (StickerInfo sticker : cardData.getStickerJson()) {
                            if (sticker.getStickerImage() != null && !sticker.getStickerImage().equals("")) {
                                String imagePath = sticker.getStickerImage();
                                String localPath = AppUtils.getFilePath(storageDir + "/" + imagePath);
                                sticker.setStickerImage(localPath);
                            }
                        }
                    }

                    if (cardData.getFrameJson() != null && cardData.getFrameJson().getFrameImage() != null && !cardData.getFrameJson().getFrameImage().equals("")) {
                        String imagePath = cardData.getFrameJson().getFrameImage();
                        String localPath = AppUtils.getFilePath(storageDir + "/" + imagePath);
                        cardData.getFrameJson().setFrameImage(localPath);
                    }

                    if (cardData.getSampleImg() != null && !cardData.getSampleImg().equals("")) {
                        String sampleImg = cardData.getSampleImg();

                        String imagePath = cardData.getSampleImg();
                        String localPath = AppUtils.getFilePath(storageDir + "/" + imagePath);
                        cardData.setSampleImg(localPath);

                        sampleImg = cardData.getSampleImg();
                    }

                    // The list is rebuilt from the rewritten card in the same order as in
                    // onFontLoadComplete, and the counters reset, so the preload phase counts only
                    // its own results.
                    JsonListObj cardData = this.cardData;
                    imagePaths.clear();

                    totalImages = 0;
                    doneCount = 0;
                    finishedCount = 0;
                    successCount = 0;
                    loadedCount = 0;

                    if (cardData != null) {
                        if (cardData.getBackgroundJson() != null && cardData.getBackgroundJson().getBackgroundImage() != null && !cardData.getBackgroundJson().getBackgroundImage().equals("")) {
                            String imagePath = cardData.getBackgroundJson().getBackgroundImage();
                            imagePaths.add(imagePath);
                        }

                        if (cardData.getImageStickerJson() != null) {
                            for (StickerInfo sticker : cardData.getImageStickerJson()) {
                                String imagePath = sticker.getStickerImage();
                                imagePaths.add(imagePath);
                            }
                        }

                        if (cardData.getStickerJson() != null) {
                            for (StickerInfo sticker : cardData.getStickerJson()) {
                                if (!sticker.getStickerImage().equals("")) {
                                    String imagePath = sticker.getStickerImage();
                                    imagePaths.add(imagePath);
                                }
                            }
                        }

                        if (cardData.getFrameJson() != null && cardData.getFrameJson().getFrameImage() != null && !cardData.getFrameJson().getFrameImage().equals("")) {
                            String imagePath = cardData.getFrameJson().getFrameImage();
                            imagePaths.add(imagePath);
                        }

                        if (cardData.getSampleImg() != null && cardData.getSampleImg() != null && !cardData.getSampleImg().equals("")) {
                            String imagePath = cardData.getSampleImg();
                            imagePaths.add(imagePath);
                        }
                    }

                    totalImages += imagePaths.size();

                    // Bulk load images
                    for (String imagePath : imagePaths) {

                        // imageLoader is recreated if onDestroy has cleared it. Each local path is
                        // preloaded at immediate priority, with listeners that hold this activity.
                        if (imageLoader == null) {
                            imageLoader = new GlideImageLoader(EditActivity.this);
                        }

                        ((GlideImageLoader) imageLoader).preloadUrl(imagePath, new ImageSuccessListener(this),
                                new ImageErrorListener(this), false, Priority.IMMEDIATE);
                    }
                    return;
                }
            }
        }

        // Every call that does not complete the batch, success or failure, counts toward
        // doneCount. Once all totalImages calls are in and not all succeeded, the retry state
        // shows: for 3 images with results true, false, true, loadedCount is 2 and doneCount is 3,
        // so the error appears.
        if (++doneCount == totalImages) {
            if (totalImages != loadedCount) {
                showLoadError();
            }
        }
    }

    /**
     * Shows the retry state for the given activity
     */
    public static void showLoadErrorState(EditActivity editActivity) {
        // Static wrapper for callers that only hold an EditActivity reference.
        editActivity.showLoadError();
    }

    /**
     * Tallies preload results: when all succeed the spinner hides, and once every result is in
     * with any failure the retry state shows. For 4 images with 3 successes, successCount is 3 and
     * finishedCount is 4, so the error appears.
     */
    public static void onImageProgress(EditActivity editActivity, boolean flg) {
        if (flg) {
            editActivity.successCount++;
            if (editActivity.totalImages == editActivity.successCount) {
                editActivity.hideLoading();
            }
        }

        editActivity.finishedCount++;
        if (editActivity.finishedCount == editActivity.totalImages && editActivity.totalImages != editActivity.successCount) {
            editActivity.showLoadError();
        }
    }

    /**
     * Called when a font is not found
     */
    @Override
    public void onFontNotFound(String url) {
        // Reports the missing font together with the card id and URL; an empty URL only shows the
        // retry state.
        if (!ActivityUtils2.isActivityValid(this)) return;
        if (!url.isEmpty()) {
            String msg = "Font Not Found : Json_id : " + jsonId + " URL : " + url;
            ActivityUtils2.reportException(new Throwable(msg));

            // When jsonId is 0, the card's text fonts are mapped to catalog URLs again, any font
            // still unmatched is set to the fixed path "fonts/Chivo-Light.ttf", and loading
            // continues. Other ids end in the retry state.
            if (jsonId == 0) {
                FontCatalog fontCatalog = FontConfigManager.getInstance().getFontCatalog();

                ArrayList<FontCatalog2> categories = new ArrayList<>();
                if (fontCatalog != null && fontCatalog.getData() != null && fontCatalog.getData().getFontFamily() != null && StringHelper.fontFamilyCount(fontCatalog) > 0) {
                    categories.addAll(fontCatalog.getData().getFontFamily());
                }

                ArrayList<FontItem> pendingFonts = new ArrayList<>();

                if (cardData != null) {
                    ArrayList<TextElement> textElements = cardData.getTextJson();
                    if (textElements != null && textElements.size() > 0) {
                        for (TextElement text : textElements) {
                            if (text.getFontName() != null && !text.getFontName().isEmpty()) {
                                String fontPath = text.getFontName();

                                // File-name matching works as in resolveFonts: take the last path
                                // segment and lowercase the extension.
                                String fileName = fontPath.substring(fontPath.lastIndexOf("/") + 1);

                                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);

                                String baseName = fileName.length() > 0 && fileName.contains(".")
                                        ? fileName.substring(0, fileName.lastIndexOf("."))
                                        : fileName;

                                if (extension != null && !extension.isEmpty() &&
                                        baseName != null && !baseName.isEmpty()) {

                                    fileName = StringHelper.newBuilderTwo(baseName, ".")
                                            .append(extension.toLowerCase())
                                            .toString();
                                }

                                String name = fontPath;

                                boolean flg = false;

                                for (FontCatalog2 catelog2 : categories) {
                                    String catName = catelog2.getName();

                                    for (FontItem item : catelog2.getFontList()) {
                                        if (item.getFontFile().equals(fileName)) {
                                            String absUrl = item.getFontUrl();
                                            text.setFontName(absUrl);
                                            flg = true;
                                            break;
                                        }
                                    }
                                    if (flg) break;
                                }
                                if (!flg) {
                                    String absUrl = "fonts/Chivo-Light.ttf";
                                    text.setFontName(absUrl);
                                }
                            }
                        }
                    }

                    if (pendingFonts.size() > 0) {
                        pendingFonts = removeDuplicateFonts(pendingFonts);

                        FontConfigManager.getInstance().downloadFonts(pendingFonts, this);
                    } else {
                        onFontLoadComplete();
                    }
                } else {
                    showLoadError();
                }
            } else {
                if (ActivityUtils2.isActivityValid(EditActivity.this)) {
                    showLoadError();
                }
            }
        } else {
            if (ActivityUtils2.isActivityValid(EditActivity.this)) {
                showLoadError();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops view, helper and data references and detaches click listeners. Methods that still
        // run afterwards must cope with these nulls, which is why getGson and onImageCached
        // recreate gson and imageLoader.
        if (sampleImageView != null) {
            sampleImageView = null;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if (cardHost != null) {
            cardHost = null;
        }

        if (retryButton != null) {
            retryButton.setOnClickListener(null);
            retryButton = null;
        }

        if (textShareButton != null) {
            textShareButton.setOnClickListener(null);
            textShareButton = null;
        }

        if (editButton != null) {
            editButton.setOnClickListener(null);
            editButton = null;
        }

        if (disableView != null) {
            disableView = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (shareMenu != null) {
            shareMenu = null;
        }

        if (facebookButton != null) {
            facebookButton.setOnClickListener(null);
            facebookButton = null;
        }
        if (whatsappButton != null) {
            whatsappButton.setOnClickListener(null);
            whatsappButton = null;
        }

        if (instagramButton != null) {
            instagramButton.setOnClickListener(null);
            instagramButton = null;
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(null);
            shareButton = null;
        }

        if (previewFailedIcon != null) {
            previewFailedIcon = null;
        }

        if (previewNotGeneratedLayout != null) {
            previewNotGeneratedLayout = null;
        }

        if (previewFailedLayout != null) {
            previewFailedLayout = null;
        }

        if (previewFailedText != null) {
            previewFailedText = null;
        }

        if (nativeAdManager != null) {
            nativeAdManager = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (gson != null) {
            gson = null;
        }

        if (dateUtils != null) {
            dateUtils = null;
        }

        if (draftStore != null) {
            draftStore = null;
        }

        if (fontFileStore != null) {
            fontFileStore = null;
        }

        // These are fields of a process-wide singleton: leaving this screen drops the font
        // download batch for every caller.
        FontConfigManager fontConfigManager = FontConfigManager.getInstance();

        if (fontConfigManager.fonts != null) {
            fontConfigManager.fonts.clear();
        }

        if (fontConfigManager.downloadedFonts != null) {
            fontConfigManager.downloadedFonts.clear();
        }

        if (jsonObject != null) {
            jsonObject = null;
        }

        if (previewUrl != null) {
            previewUrl = null;
        }

        if (cardData != null) {
            cardData = null;
        }

        if (jsonObject != null) {
            jsonObject = null;
        }

        if (sampleImg != null) {
            sampleImg = null;
        }

        if (storageDir != null) {
            storageDir = null;
        }

        if (imagePaths != null) {
            imagePaths.clear();
            imagePaths = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Checks and requests required permissions
     */
    public final void checkPermissionsAndSave() {
        // Starting the image editor needs every requested permission. A permanent denial leads to
        // the settings dialog, and returning from settings with request code 123 calls this method
        // again.
        if (!ActivityUtils2.isActivityValid(this)) return;

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT < 29) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Dexter.withActivity(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissionRequests, PermissionToken permissionToken) {
                        // Continues straight to the permission request without showing a
                        // rationale.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            int orientation = ApiEndpoints.IMAGE_EDIT_ORIENTATION;
                            JsonListObj data = cardData;

                            try {
                                // The editor settings are stored in the static
                                // ImageEditorLauncher.instance, and its loader is also handed to
                                // ImageEditorUtils before launch.
                                ImageEditorConfig.Builder configBuilder = new ImageEditorConfig.Builder();
                                configBuilder.context = EditActivity.this;
                                configBuilder.imageLoader = new GlideImageLoader(EditActivity.this);
                                configBuilder.backIconRes = R.drawable.ic_editor_back_white;
                                configBuilder.toolbarColor = ContextColors.getColor(EditActivity.this, R.color.white);

                                ImageEditorLauncher.instance = new ImageEditorConfig(configBuilder, null);
                                ImageEditorUtils.setImageLoader(ImageEditorLauncher.instance.imageLoader);

                                // Counts the non-null image stickers for the launcher.
                                // selectedPosition -1 and orientation 1 are fixed values, and the
                                // result returns with request code 223.
                                int imgCount = 0;
                                for (StickerInfo imageSticker : cardData.getImageStickerJson()) {
                                    if (imageSticker != null) imgCount++;
                                }


                                ImageEditorLauncher launcher = new ImageEditorLauncher(EditActivity.this);
                                launcher.selectedPosition = -1;
                                launcher.imageCount = imgCount;
                                launcher.editType = ApiEndpoints.IMAGE_EDIT_TYPE;
                                launcher.orientation = 1;
                                launcher.jsonObj = data;
                                launcher.reEditId = reEditId;
                                launcher.startForResult(223);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog(EditActivity.this);
                        }
                    }
                }).withErrorListener(permissionDeniedResponse -> {
                })
                .onSameThread()
                .check();
    }

    /**
     * Shows dialog to enable permissions in settings
     */
    public static void showPermissionDialog(EditActivity editActivity) {
        // buttonId is not inspected, so any click delivered to the listener opens the settings
        // screen.
        AlertDialogBuilder builder = AlertDialogFragment.newInstanceTwoButtons(
                "Need Permissions",
                "This app needs permission to use this feature. You can grant them in app settings.",
                "GOTO SETTINGS",
                "Cancel");

        builder.listener = new DialogCallback() {
            @Override
            public void onDialogClick(DialogInterface dialog, int buttonId, Object data) {
                openAppSettings(editActivity);
            }
        };

        if (ActivityUtils2.isActivityValid(editActivity)) {
            Dialog dialog = builder.createDialog(editActivity);
            if (dialog != null) dialog.show();
        }
    }
}

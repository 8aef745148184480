package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the crop-to-shape settings. getInstance creates it lazily on first call.
 */
public class AppConfig {
    public static AppConfig instance;
    public PurchaseNavigator cropConfig;
    public String primaryText = "", cancelText = "", okText = "", titleText = "";
    public int outputWidth = 0, outputHeight = 0;
    /**
     * Static and empty until init runs, after which it points under the storage root directory.
     */
    public static String cropImageDir = "";
    public boolean showGrid = true;
    public boolean showBorder = true;
    public String fileName = "";
    public FontFileStore storage;
    private List<Integer> fillRicIds = new ArrayList<Integer>();
    /**
     * Server settings of the shape screens, set by the Application: the guest login and shape list
     * URLs and the shape catalog (read by the shape list), the images URL and the pattern catalog
     * (read by the pattern backgrounds through getImageUrl and getCatalogId).
     */
    public String guestLoginUrl, shapeListUrl, imageUrl;
    public Integer catalogId, patternCatalogId;
    /**
     * The guest session token of the shape and pattern lists; the host keeps a copy
     * (PurchaseNavigator.saveSessionToken) and hands it back when it starts the crop.
     */
    public String sessionToken;
    /**
     * The one premium flag of the shape screens: locked shapes open and no ads show while it is
     * set. Fed from PreferencesManager's purchase state by the home screen, the premium screen and
     * the crop entry.
     */
    public boolean isPremium;

    public AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Must run before any crop screen is used. Calling it again replaces the storage, the
     * preferences and the 10 MB bitmap pool.
     */
    public void init(Context context) {
        SelectionManager selectionManager = SelectionManager.getInstance();
        selectionManager.context = context;
        selectionManager.preferences = context.getSharedPreferences(context.getApplicationInfo().packageName + "ObCShape", selectionManager.mode);
        selectionManager.editor = selectionManager.preferences.edit();
        storage = new FontFileStore(context);
        cropImageDir = storage.getRootDirPath() + "/image_crop_to_shape";
        VolleyManager.getInstance(context);
        PRDownloaderSetup.appContext = context;
        // 10 MB
        BitmapPool.instance = new BitmapPool(10485760);
    }


    /**
     * The setters return this so that calls can be chained.
     */
    public AppConfig setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
        return this;
    }

    public AppConfig setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
        return this;
    }


    /**
     * Results are delivered to the fragment with REQUEST_CODE. If the fragment has no activity,
     * nothing is launched. Any exception is caught and printed, so the caller gets no failure
     * signal.
     */
    public void startCropActivity(Activity activity, Fragment fragment, int REQUEST_CODE) {
        try {
            Intent intent = new Intent();
            if (fragment.getActivity() != null) {
                intent.setClass(fragment.getActivity(), ObCShapeListActivity.class);
                fragment.startActivityForResult(intent, REQUEST_CODE);
            } else {
                Log.e("ObCShapeConfigManager", "you must call from() first");
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    public AppConfig setMainCatalog(String guestLoginUrl) {
        this.guestLoginUrl = guestLoginUrl;
        return this;
    }

    public AppConfig setContentUrl(String shapeListUrl) {
        this.shapeListUrl = shapeListUrl;
        return this;
    }

    public AppConfig setImagesUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public AppConfig setShapeCatId(Integer catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    public AppConfig setPatternCatId(Integer patternCatalogId) {
        this.patternCatalogId = patternCatalogId;
        return this;
    }

    public String getToken() {
        return sessionToken;
    }

    public void setToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getLoginUrl() {
        return guestLoginUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getCatalogId() {
        return patternCatalogId;
    }

    public AppConfig setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public AppConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public AppConfig setOkText(String okText) {
        this.okText = okText;
        return this;
    }


}

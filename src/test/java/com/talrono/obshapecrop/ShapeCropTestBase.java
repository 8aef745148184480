/*
 * Shared setup for the shape crop tests: a new stub ApiServer per test, AppConfig rebuilt with
 * endpoints under the server's api/public/api/ path and catalog ids from string resources, and a
 * HostFragment in a plain FragmentActivity. The host takes the crop's purchase-screen calls and
 * session token, and a red image is written to the cache as PNG and handed over through
 * config.fileName. openShapeList starts the crop through AppConfig and builds the list from the
 * captured intent; waitFor advances the main looper and real time together.
 */
package com.talrono.obshapecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import testing.Lists;
import unnamed.AdsManager;
import unnamed.AppConfig;
import unnamed.PreferencesManager;
import unnamed.PurchaseNavigator;

/**
 * The shape crop's setting for its tests: the server stand-in, AppConfig as the Application sets it
 * up, and a host standing where StickerCropFragment stands (it is the crop's PurchaseNavigator and
 * hands over a red 200 px image).
 */
public abstract class ShapeCropTestBase {

    /**
     * Counts purchase-screen requests so tests can assert how many a tap caused, and keeps the
     * last session token.
     */
    public static class HostFragment extends Fragment implements PurchaseNavigator {
        int purchaseScreens;
        String savedToken;

        @Override
        public void openSignupScreen() {
            purchaseScreens++;
        }

        @Override
        public void saveSessionToken(String sessionToken) {
            savedToken = sessionToken;
        }
    }

    ApiServer server;
    HostFragment host;
    FragmentActivity hostActivity;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        server.useForApp();
        Application app = ApplicationProvider.getApplicationContext();
        String api = server.baseUrl() + "api/public/api/";
        PreferencesManager.getInstance().init(app);
        AdsManager.getInstance().init(app);
        // Clearing the singleton makes getInstance build a new AppConfig, so cropConfig, isPremium
        // and fileName from an earlier test do not carry over.
        AppConfig.instance = null;
        AppConfig config = AppConfig.getInstance();
        config.init(app);
        config.setMainCatalog(api + "doLoginForGuest");
        config.setContentUrl(api + "getContentByCatalogId");
        config.setImagesUrl(api + "getImagesByCatalogId");
        // Parsed from string resources; a non-numeric value throws NumberFormatException here.
        config.setShapeCatId(Integer.valueOf(app.getString(com.logodesigner.iconmaker.R.string.cshape_shape_sub_cat_id)));
        config.setPatternCatId(Integer.valueOf(app.getString(com.logodesigner.iconmaker.R.string.cshape_pattern_cat_id)));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        hostActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new HostFragment();
        // commitNow attaches the host at once, before the crop is started through it.
        hostActivity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        // As StickerCropFragment sets it before it starts the crop.
        config.cropConfig = host;
        // Every test starts unpaid; ShapeListGateTest sets the flag midway.
        config.isPremium = false;
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        config.fileName = "file://" + file.getAbsolutePath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the crop as the sticker's crop menu does and waits for the server's three shapes.
     */
    ObCShapeListActivity openShapeList() throws Exception {
        // Request code 1712 with no activity argument; the start is then looked up on
        // hostActivity, the host fragment's activity.
        AppConfig.getInstance().startCropActivity(null, host, 1712);
        ShadowActivity.IntentForResult started = shadowOf(hostActivity).getNextStartedActivityForResult();
        assertEquals(ObCShapeListActivity.class.getName(), started.intent.getComponent().getClassName());
        ObCShapeListActivity list = Robolectric.buildActivity(ObCShapeListActivity.class, started.intent).setup().get();
        // The list is ready once the server's three shapes have loaded.
        waitFor(() -> list.items.size() == 3);
        // By then the host has been handed a session token through saveSessionToken.
        assertNotNull(host.savedToken);
        // Rows must be laid out before tests find view holders or tap them by position.
        layOut(list);
        return list;
    }

    static void layOut(ObCShapeListActivity list) {
        Lists.layOut(list.shapeList);
    }

    static void clickShape(ObCShapeListActivity list, int position) {
        Lists.tap(list.shapeList, position);
    }

    /**
     * Up to 200 rounds of 25 ms on the looper clock plus 25 ms of real sleep, about five seconds;
     * fails with "timed out" after a last idle.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}

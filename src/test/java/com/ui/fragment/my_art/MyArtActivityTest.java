package com.ui.fragment.my_art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.karumi.dexter.DexterActivity;
import com.logodesigner.iconmaker.R;
import com.ui.obgallarylib.activity.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.AdsManager;
import unnamed.MyArtFragment;
import unnamed.PreferencesManager;

/**
 * J13, My Art as the editor opens it (request 1712, "bundle" with the orientation): the add
 * button asks for the permissions, opens the gallery (3111), the chosen images are imported into
 * the my_art folder (a file that is no image is left out), and a tap on one returns it as
 * "img_path". A permanently denied permission offers the settings instead of the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class MyArtActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    // What the Application sets up; ad-free keeps the interstitial out of the way.
    @Before
    public void adFree() {
        PreferencesManager.getInstance().init(ApplicationProvider.getApplicationContext());
        PreferencesManager.getInstance().setPurchasedAdFree(true);
        AdsManager.getInstance().init(ApplicationProvider.getApplicationContext());
    }

    private static MyArtActivityPortrait open() {
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyArtActivityPortrait.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(MyArtActivityPortrait.class, intent).setup().visible().get();
    }

    // Dexter asks from its own activity.
    private static DexterActivity answerPermissions(Activity activity) {
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
    }

    private static void idleFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void importedImageIsListedAndATapReturnsItAsImgPath() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(PERMISSIONS);
        File logo = folder.newFile("logo.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(logo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File notes = folder.newFile("notes.txt");

        MyArtActivityPortrait activity = open();
        MyArtFragment myArt = (MyArtFragment) activity.getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        myArt.getView().findViewById(R.id.btnAddLogo).performClick();
        answerPermissions(activity);
        idleFor(50);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), gallery.intent.getComponent().getClassName());

        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(Uri.fromFile(logo).toString());
        chosen.add(Uri.fromFile(notes).toString());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PATHS, chosen));
        for (int i = 0; i < 300 && myArt.imageFiles.size() < 2; i++) {
            idleFor(10);
        }
        assertEquals(2, myArt.imageFiles.size());
        assertNull(myArt.imageFiles.get(0));
        File imported = myArt.imageFiles.get(1);
        assertEquals(new File(myArt.savePath, "logo.png"), imported);

        idleFor(50);
        myArt.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("file://" + imported.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("img_path"));
    }

    @Test
    public void aPermanentlyDeniedPermissionOffersTheSettingsAndNoGallery() throws Exception {
        MyArtActivityPortrait activity = open();
        MyArtFragment myArt = (MyArtFragment) activity.getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        myArt.getView().findViewById(R.id.btnAddLogo).performClick();
        DexterActivity dexter = answerPermissions(activity);
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, denied);
        idleFor(50);

        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        assertNull(myArt.imagePicker);
    }
}

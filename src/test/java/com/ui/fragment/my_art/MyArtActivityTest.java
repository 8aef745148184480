/*
 * Drives the My Art screen under Robolectric in two runs. In the first, both permissions are
 * granted, so the add button goes through Dexter's activity to the photo picker. A picker result
 * of three file URIs is then imported, and each listed image is tapped on its own visit and must
 * come back as the activity's result. In the second, every requested permission is denied, so a
 * dialog must show and no picker may be created. open builds the portrait activity,
 * answerPermissions completes the Dexter activity the screen started, and idleFor alternates real
 * sleeps with main-looper idling so work from other threads gets posted back.
 */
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
import java.time.Duration;
import java.util.ArrayList;

import testing.Wait;
import unnamed.AdsManager;
import unnamed.MyArtFragment;
import unnamed.PreferencesManager;

/**
 * J13, My Art as the editor opens it (request 1712, "bundle" with the orientation): the add
 * button asks for the permissions, opens the gallery (3111), the chosen images are imported into
 * the my_art folder (a file that is no image is left out), and a tap on one returns it as
 * "img_path" once the interstitial has closed. A permanently denied permission offers the
 * settings instead of the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class MyArtActivityTest {
    /**
     * A fresh directory per test holds the generated PNGs and the text file, and JUnit deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Granted on the shadow Application only in the first test, so the add button leads to the
     * gallery there; the second test grants nothing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    // What the Application sets up; the user is unpaid, so a tap waits for the interstitial.
    @Before
    public void setUp() {
        // Runs before each test, so both singletons hold the application context before open()
        // builds the activity.
        PreferencesManager.getInstance().init(ApplicationProvider.getApplicationContext());
        AdsManager.getInstance().init(ApplicationProvider.getApplicationContext());
    }

    /**
     * Puts the orientation into a nested Bundle under the "bundle" extra, then creates, starts,
     * resumes and shows the activity, so its fragment has a view and its list can lay out.
     */
    private static MyArtActivityPortrait open() {
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyArtActivityPortrait.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(MyArtActivityPortrait.class, intent).setup().visible().get();
    }

    // Dexter asks from its own activity.
    private static DexterActivity answerPermissions(Activity activity) {
        // Takes the intent the add button's click started and builds Dexter's activity from it, so
        // Dexter's request really runs; the returned activity lets a test feed in the permission
        // answer.
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
    }

    /**
     * Runs millis / 10 rounds of a 10 ms sleep followed by a main-looper idle: idleFor(50) gives
     * five rounds, and anything below 10 gives none.
     */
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
        File[] logos = {folder.newFile("logo.png"), folder.newFile("logo2.png")};
        // Two 4 x 4 PNGs in different colours, so the imported copies are real, decodable images.
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.BLUE : Color.RED);
            try (FileOutputStream out = new FileOutputStream(logos[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // An empty file that is no image; the import must leave it out.
        File notes = folder.newFile("notes.txt");

        MyArtActivityPortrait activity = open();
        MyArtFragment myArt = (MyArtFragment) activity.getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        myArt.getView().findViewById(R.id.btnAddLogo).performClick();
        answerPermissions(activity);
        // Lets the permission answer travel back to the fragment, which then starts the picker for
        // a result.
        idleFor(50);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), gallery.intent.getComponent().getClassName());

        // The text file sits between the two images, so the import must skip it yet still keep
        // both logos.
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(Uri.fromFile(logos[0]).toString());
        chosen.add(Uri.fromFile(notes).toString());
        chosen.add(Uri.fromFile(logos[1]).toString());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PATHS, chosen));
        // Polls for up to 300 rounds of idleFor(10) until three entries exist; the next assertions
        // require null at index 0, so the two imported images sit at positions 1 and 2.
        for (int i = 0; i < 300 && myArt.imageFiles.size() < 3; i++) {
            idleFor(10);
        }
        assertEquals(3, myArt.imageFiles.size());
        assertNull(myArt.imageFiles.get(0));

        // Each image in turn, from a new visit to My Art: the tap shows the ad, its close returns the image.
        for (int position = 1; position <= 2; position++) {
            // An effectively final copy of the loop variable, so the lambda below can capture it.
            int visit = position;
            // Position 1 reuses the first activity; position 2 needs a new one, because the first
            // finishes once it has returned its result.
            MyArtActivityPortrait screen = visit == 1 ? activity : open();
            MyArtFragment art = (MyArtFragment) screen.getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
            // Waits up to 5 s, polling every 100 ms, until the list holds three entries, the
            // interstitial reports loaded and the row's view holder exists; the tap is made only
            // once all three hold.
            Wait.until("no ad or list", 5000, Duration.ofMillis(100), () -> art.imageFiles.size() == 3
                    && art.interstitialAd.isLoaded() && art.recyclerView.findViewHolderForAdapterPosition(visit) != null);
            File picked = art.imageFiles.get(visit);
            art.recyclerView.findViewHolderForAdapterPosition(visit).itemView.performClick();
            // Right after the tap there is no result yet: the image is returned only after the ad.
            assertNull(shadowOf(screen).getResultIntent());
            // Polls every 500 ms for up to 5 s until the activity is finishing, which marks that
            // the result was set.
            Wait.until("no result after the ad", 5000, Duration.ofMillis(500), screen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("file://" + picked.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("img_path"));
        }
    }

    @Test
    public void aPermanentlyDeniedPermissionOffersTheSettingsAndNoGallery() throws Exception {
        // Unlike the first test, no permission is granted here.
        MyArtActivityPortrait activity = open();
        MyArtFragment myArt = (MyArtFragment) activity.getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        myArt.getView().findViewById(R.id.btnAddLogo).performClick();
        DexterActivity dexter = answerPermissions(activity);
        // Reads whichever permissions Dexter actually requested, so the answer matches its request
        // whatever the list holds.
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        // The new array starts zero-filled; fill sets every slot to PERMISSION_DENIED, so each
        // requested permission is refused.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Delivers the denial straight into Dexter's callback, using the request code it asked
        // with.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, denied);
        idleFor(50);

        // A dialog must be showing, and the fragment's picker must still be null because the
        // gallery was never opened.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        assertNull(myArt.imagePicker);
    }
}

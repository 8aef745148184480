/*
 * Checks what the background picker screen returns, opened as BackgroundActivityPortrait with
 * orientation 1 in its "bundle" extra. Each test starts a CatalogScreenServer so the pager can
 * load its two pages. The test waits with Wait.until on the pager's state, then clicks a colour
 * button, a catalog item or the add-from-gallery button. A gallery pick goes through Dexter's
 * activity, the photo picker and uCrop, each answered by hand through the shadow's started and
 * received activities. The screen's result code and intent extras are then read back.
 */
package com.ui.fragment.background.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.karumi.dexter.DexterActivity;
import com.logodesigner.iconmaker.R;
import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import testing.CatalogScreenServer;
import testing.Wait;
import unnamed.BackgroundMainFragment;
import unnamed.CatalogFragment;
import unnamed.ImagePickerFragment;
import unnamed.StickerToolsTest;

/**
 * J11: the editor's background picker (as openScreen(7) opens it) returns its choice in one of
 * two kinds: a colour as bg_color with an empty img_path; a catalog image or an own image as img_path.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    /**
     * Started before and stopped after each test, so catalog requests in one test never reach
     * another's server.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = CatalogScreenServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The pager must come back with both pages after the screen's view is destroyed by a
     * back-stack replace and restored by popping it.
     */
    @Test
    public void pagesComeBackWhenReturningFromTheBackStack() {
        BackgroundActivityPortrait activity = openBackgrounds();
        BackgroundMainFragment screen = (BackgroundMainFragment) activity.getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
        waitFor(() -> screen.pagerAdapter.getCount() == 2);

        // Replacing the fragment destroys the screen's view but keeps the screen object, so
        // `screen` still points to the same fragment afterwards.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.layoutFHostFragment, new Fragment())
                .addToBackStack(null).commit();
        // Runs the replace at once, so the following pop undoes a committed transaction.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Checks the adapter set on the ViewPager, not only the screen's pagerAdapter field, since
        // the view was rebuilt.
        waitFor(() -> screen.viewPager.getAdapter() != null && screen.viewPager.getAdapter().getCount() == 2);
        assertEquals(2, screen.tabLayout.getTabCount());
    }

    private static BackgroundActivityPortrait openBackgrounds() {
        // The activity reads its options from a nested Bundle under "bundle", and orientation goes
        // inside that Bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BackgroundActivityPortrait.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(BackgroundActivityPortrait.class, intent).setup().get();
    }

    @Test
    public void colourComesBackAsBgColor() {
        BackgroundActivityPortrait activity = openBackgrounds();
        BackgroundMainFragment screen = (BackgroundMainFragment) activity.getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
        // Page 0 must be the image picker, and page 1's title is checked next.
        waitFor(() -> screen.pagerAdapter.getCount() == 2 && screen.pagerAdapter.currentFragment instanceof ImagePickerFragment);
        assertEquals("Light", screen.pagerAdapter.getPageTitle(1));

        ((ImagePickerFragment) screen.pagerAdapter.currentFragment).getView().findViewById(R.id.btnRedColor).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // An empty img_path marks a colour choice.
        assertEquals("", result.getStringExtra("img_path"));
        // -2207 is only the fallback returned when the extra is absent. The equality therefore
        // proves bg_color was put with the button's colour.
        assertEquals(Color.parseColor("#cb1e31"), result.getIntExtra("bg_color", -2207));
    }

    @Test
    public void catalogImageComesBackAsImgPath() {
        BackgroundActivityPortrait activity = openBackgrounds();
        BackgroundMainFragment screen = (BackgroundMainFragment) activity.getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
        waitFor(() -> screen.pagerAdapter.getCount() == 2);
        // Moves to the catalog page, then waits until its two items are bound and row 0 has a view
        // holder to click.
        screen.viewPager.setCurrentItem(1);
        waitFor(() -> screen.pagerAdapter.currentFragment instanceof CatalogFragment
                && ((CatalogFragment) screen.pagerAdapter.currentFragment).items.size() == 2
                && ((CatalogFragment) screen.pagerAdapter.currentFragment).listView.findViewHolderForAdapterPosition(0) != null);

        ((CatalogFragment) screen.pagerAdapter.currentFragment).listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Only the path's end is compared, as the folder before it depends on where the app stores
        // downloads.
        assertTrue(result.getStringExtra("img_path").endsWith("/backgrounds/b2001.png"));
        // Getting the fallback back shows that a catalog pick puts no bg_color.
        assertEquals(-2207, result.getIntExtra("bg_color", -2207));
    }

    @Test
    public void ownGalleryImageComesBackCroppedAsImgPath() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted beforehand, so Dexter finds every permission already held and moves on to the
        // gallery.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File own = new File(app.getCacheDir(), "own.png");
        // A 40 × 20 blue image, so the cropped result can be checked by width and by colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(own)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BackgroundActivityPortrait activity = openBackgrounds();
        BackgroundMainFragment screen = (BackgroundMainFragment) activity.getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
        waitFor(() -> screen.pagerAdapter.currentFragment instanceof ImagePickerFragment);

        ((ImagePickerFragment) screen.pagerAdapter.currentFragment).getView().findViewById(R.id.btnAddToGallery).performClick();
        // Dexter asks from its own activity.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Waits for the gallery request, which follows Dexter's check and may be posted later.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), gallery.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        // The picker returns file Uris as strings in a string list.
        chosen.add(Uri.fromFile(own).toString());
        // receiveResult delivers the picker's answer to the activity's onActivityResult.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PATHS, chosen));

        // The selected image is then sent to uCrop for a result.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup();
        StickerToolsTest.tapWord(cropper.get(), "Crop");
        // The cropper's own result code and intent are passed back as they are.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String imgPath = shadowOf(activity).getResultIntent().getStringExtra("img_path");
        // img_path is a Uri string here, so getPath() turns it into the file path to decode.
        Bitmap background = BitmapFactory.decodeFile(Uri.parse(imgPath).getPath());
        // Width 40 shows the crop kept the full width of the 40 × 20 image.
        assertEquals(40, background.getWidth());
        assertEquals(Color.BLUE, background.getPixel(5, 5));
    }

    /** A pick over 20 MB is refused: its own copy is deleted, the earlier pick's file is kept. */
    @Test
    public void tooLargePickDeletesOnlyItsOwnFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A small, valid earlier pick that must survive the refusal of the large one.
        File earlier = new File(app.getCacheDir(), "earlier.png");
        try (FileOutputStream out = new FileOutputStream(earlier)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File large = new File(app.getCacheDir(), "large.jpg");
        // setLength gives a 21 × 1024 × 1024 = 22,020,096-byte file with no image content, which
        // is over the 20 MB limit.
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            file.setLength(21L * 1024 * 1024);
        }
        BackgroundActivityPortrait activity = openBackgrounds();
        BackgroundMainFragment screen = (BackgroundMainFragment) activity.getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
        waitFor(() -> screen.pagerAdapter.currentFragment instanceof ImagePickerFragment);
        ImagePickerFragment picker = (ImagePickerFragment) screen.pagerAdapter.currentFragment;

        // Order matters: the earlier pick is handled first, so the refused file is the later one.
        picker.handleSelectedImage(earlier.getAbsolutePath());
        picker.handleSelectedImage(large.getAbsolutePath());
        assertTrue(earlier.isFile());
        assertFalse(large.exists());
    }

    /** Lets Volley's worker threads answer and delivers their replies on the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Ten seconds at most. A false result fails with "timed out".
        Wait.until("timed out", 10000, Duration.ZERO, condition);
    }
}
